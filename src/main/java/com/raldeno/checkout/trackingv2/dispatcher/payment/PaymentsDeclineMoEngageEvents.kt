/*
 * Sends one checkout page-view event tagged with the payment view type through the inherited
 * dispatch.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

internal object PaymentsDeclineMoEngageEvents : BaseMoEngageTrackingEvents() {

    fun dispatchEvent() {
        val event = "CheckoutPageView"

        // LineItems and OrderId are sent as empty strings, so this event carries no order detail.
        val properties = mutableMapOf<String, Any>(
            "ViewType" to OTFieldContract.ViewType.Payment().value,
            "LineItems" to "",
            "OrderId" to ""
        )

        dispatch(event, properties)
    }
}
