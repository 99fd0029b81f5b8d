/*
 * Sends a MoEngage CheckoutPageView event with the shipping view type and empty LineItems and
 * OrderId values.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

object AddressMoEngageEvents : BaseMoEngageTrackingEvents() {

    fun dispatchEvent() {
        dispatch("CheckoutPageView", mutableMapOf(
            "ViewType" to OTFieldContract.ViewType.Shipping().value,
            "LineItems" to "",
            "OrderId" to ""
        ))
    }
}
