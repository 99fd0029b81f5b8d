/*
 * Sends a "Delivery Method" screen record with shipping total and currency attributes, timestamped
 * at model creation, and passes it straight through merge and dispatch without holding it in a
 * local.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutTrackingEvents
import com.raldeno.core.tracking.TrackScreenData
import kotlin.jvm.JvmStatic

object DeliveryMethodOtherEvents : BaseCheckoutTrackingEvents() {

    @JvmStatic
    fun dispatchEvent(model: DeliveryMethodTrackingModel) {
        TrackScreenData(
            "Delivery Method",
            null,
            model.createdAt.time
        ).apply {
            setAttributes(
                mutableMapOf(
                    "shippingTotalValue" to model.shippingTotalValue,
                    "currencyCode" to model.currencyCode
                )
            )
        }.also { dispatch(it.merge(model)) }
    }
}
