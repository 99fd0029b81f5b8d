/*
 * Sends the confirmation web view's page-view event to the MoEngage tracking layer, with the
 * payment view type and empty line items and order id.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

object ConfirmWebViewMoEngageEvents : BaseMoEngageTrackingEvents() {
    fun dispatchEvent() {
        // Takes no input, so every call sends the same "CheckoutPageView" map.
        dispatch(
            "CheckoutPageView",
            mutableMapOf(
                "ViewType" to OTFieldContract.ViewType.Payment().value,
                "LineItems" to "",
                "OrderId" to ""
            ),
        )
    }
}
