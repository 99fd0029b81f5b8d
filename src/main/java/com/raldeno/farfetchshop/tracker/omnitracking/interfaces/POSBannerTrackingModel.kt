/*
 * Mutable banner value, message id and view id a tracking model exposes.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.interfaces

interface POSBannerTrackingModel {

    var posBannerValue: String?

    var messageId: String?

    var uniqueViewId: String
}
