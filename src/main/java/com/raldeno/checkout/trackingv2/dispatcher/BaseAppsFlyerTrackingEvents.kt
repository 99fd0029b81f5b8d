/*
 * Base for AppsFlyer event senders: it resolves the checkout tracking service once per instance
 * and forwards events with their null-valued parameters removed.
 */
package com.raldeno.checkout.trackingv2.dispatcher

import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService

abstract class BaseAppsFlyerTrackingEvents {

    private val checkoutTrackingService: CheckoutTrackingService =
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(CheckoutTrackingService::class.java).let { instance ->
            val service = instance as? CheckoutTrackingService
            // A failed cast leaves service null, and the following !! then throws while the
            // subclass is being constructed.
            CheckoutServiceFactory.checkInstance(service, CheckoutTrackingService::class.java)
            service!!
        }

    fun dispatch(event: String, additionalParams: Map<String, Any?>) {
        // Null values are dropped, so {"a" to 1, "b" to null} is sent as {"a" to 1}.
        checkoutTrackingService.dispatchAppsFlyerEvents(event, additionalParams.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    }
}
