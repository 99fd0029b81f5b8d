/*
 * Base for MoEngage event senders: it resolves the checkout tracking service once per instance and
 * forwards events with their null-valued parameters removed.
 */
package com.raldeno.checkout.trackingv2.dispatcher

import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService

abstract class BaseMoEngageTrackingEvents {

    private val checkoutTrackingService: CheckoutTrackingService =
        CheckoutServiceFactory.factoryStrategy.getInstanceOf(CheckoutTrackingService::class.java).let { instance ->
            val service = instance as? CheckoutTrackingService
            CheckoutServiceFactory.checkInstance(service, CheckoutTrackingService::class.java)
            // A failed cast leaves service null, and this !! then throws while the subclass is
            // being constructed.
            service!!
        }

    fun dispatch(event: String, additionalParams: Map<String, Any?>) {
        // Null values are dropped before sending, so {"a" to 1, "b" to null} becomes {"a" to 1}.
        checkoutTrackingService.dispatchMoEngageEvents(event, additionalParams.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
    }
}
