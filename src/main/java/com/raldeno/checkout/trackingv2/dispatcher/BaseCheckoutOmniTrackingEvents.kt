/*
 * Base for omni tracking senders: it resolves the checkout tracking service once per instance and
 * passes each OTEvent to it unchanged.
 */
package com.raldeno.checkout.trackingv2.dispatcher

import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService
import com.raldeno.omnitrackingsdk.otmodels.OTEvent

abstract class BaseCheckoutOmniTrackingEvents {

    /**
     * Public, unlike the other dispatcher bases, so subclasses and callers can use the service
     * directly; a failed cast makes the !! below throw during construction.
     */
    val checkoutTrackingService: CheckoutTrackingService =
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(CheckoutTrackingService::class.java).let { instance ->
            val service = instance as? CheckoutTrackingService
            CheckoutServiceFactory.checkInstance(service, CheckoutTrackingService::class.java)
            service!!
        }

    fun dispatch(event: OTEvent) {
        checkoutTrackingService.dispatchOmniEvents(event)
    }
}
