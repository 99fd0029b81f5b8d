/*
 * Sends the MoEngage "CheckoutPageView" event for the payment step, with the view type taken from
 * the Payment view-type contract.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

object PaymentMethodMoEngageEvents : BaseMoEngageTrackingEvents() {
    fun dispatchEvent() {
        dispatch(event = "CheckoutPageView", additionalParams = mutableMapOf<String, Any?>().apply {
            this["ViewType"] = OTFieldContract.ViewType.Payment().value
            // LineItems and OrderId are sent as empty strings on this page view.
            this["LineItems"] = ""
            this["OrderId"] = ""
        })
    }
}
