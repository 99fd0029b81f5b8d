/*
 * Sends one MoEngage page-view event for the confirmation page, tagged with the confirmation view
 * type, the line items and the order id.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

internal object ConfirmationMoEngageEvents : BaseMoEngageTrackingEvents() {

    fun dispatchEvent(model: ConfirmationTrackingModel) {
        // A null line item list or order id is sent as an empty string rather than left out.
        val parameters = mutableMapOf(
            Pair(
                "ViewType",
                OTFieldContract.ViewType.Confirmation().value
            ),
            Pair("LineItems", model.lineItems ?: ""),
            Pair("OrderId", model.orderId ?: "")
        )

        dispatch("CheckoutPageView", parameters)
    }
}
