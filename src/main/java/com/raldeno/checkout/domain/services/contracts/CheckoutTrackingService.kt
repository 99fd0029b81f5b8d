/*
 * Declares how checkout sends analytics: one method takes an event object, and three take an event
 * name with an attribute map.
 */
package com.raldeno.checkout.domain.services.contracts

import com.raldeno.omnitrackingsdk.otmodels.OTEvent

interface CheckoutTrackingService {

    fun dispatchOmniEvents(event: OTEvent)

    fun dispatchAppsFlyerEvents(eventName: String, attributes: Map<String, Any>)

    fun dispatchFirebaseEvents(eventName: String, attributes: Map<String, Any>)

    fun dispatchMoEngageEvents(eventName: String, attributes: Map<String, Any>)

}
