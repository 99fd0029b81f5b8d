/*
 * Sends checkout summary events through the inherited MoEngage dispatch: a page view tagged with
 * the checkout summary view type, and a purchase action with no parameters.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

@StabilityInferred(parameters = 0)
object SummaryMoEngageEvents : BaseMoEngageTrackingEvents() {
    fun dispatchEvent(model: SummaryTrackingModel) {
        // A null lineItems is sent as an empty string and OrderId is always empty, so every page
        // view carries all three keys.
        val params = mutableMapOf(
            "ViewType" to OTFieldContract.ViewType.CheckoutSummary().value,
            "LineItems" to (model.lineItems ?: ""),
            "OrderId" to ""
        )
        dispatch(
            "CheckoutPageView",
            params
        )
    }

    fun dispatchPurchaseAction() {
        dispatch(
            "PurchaseAction",
            mutableMapOf()
        )
    }

}
