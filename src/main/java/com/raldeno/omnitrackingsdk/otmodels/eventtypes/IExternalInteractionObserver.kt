/*
 * Contract for events that carry a referrer and a flag telling whether the request was internal.
 */
package com.raldeno.omnitrackingsdk.otmodels.eventtypes

interface IExternalInteractionObserver {
    var internalRequest: Boolean
    var referrer: String?
}
