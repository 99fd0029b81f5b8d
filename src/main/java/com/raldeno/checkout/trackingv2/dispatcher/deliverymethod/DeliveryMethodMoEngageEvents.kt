/*
 * Sends the delivery method page view to MoEngage as a CheckoutPageView, with the shipping options
 * view type and the model's line items.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseMoEngageTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

@StabilityInferred(parameters = 0)
object DeliveryMethodMoEngageEvents : BaseMoEngageTrackingEvents() {

    /**
     * OrderId is sent as a blank literal, and the model's checkoutOrderId is not used.
     */
    fun dispatchEvent(model: DeliveryMethodTrackingModel) {
        dispatch(
            "CheckoutPageView", mutableMapOf(
                "ViewType" to OTFieldContract.ViewType.ShippingOptions().value,
                "LineItems" to model.lineItems,
                "OrderId" to ""
            )
        )
    }
}
