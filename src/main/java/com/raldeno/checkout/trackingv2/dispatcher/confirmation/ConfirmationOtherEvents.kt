/*
 * Sends an "Order Confirmation" screen record timestamped at model creation, with order ID,
 * totals, currency, product and view ID as attributes. When an order total exists, it also raises
 * customer value by that total, then adds timing attributes via merge before dispatch.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutTrackingEvents
import com.raldeno.core.tracking.TrackScreenData
import kotlin.jvm.JvmStatic

object ConfirmationOtherEvents : BaseCheckoutTrackingEvents() {

    @JvmStatic
    fun dispatchEvent(model: ConfirmationTrackingModel) {
        val event = TrackScreenData(
            "Order Confirmation",
            null,
            model.createdAt.time
        ).apply {
            setAttributes(
                mutableMapOf(
                    "orderId" to model.orderId,
                    "quantity" to "${model.quantity}",
                    "orderTotal" to "${model.orderTotal}",
                    "currencyCode" to model.currencyCode,
                    "shippingTotalValue" to "${model.shippingTotalValue}",
                    "orderCode" to model.orderCode,
                    "product" to model.product,
                    "uniqueViewId" to model.uniqueViewId
                )
            )
            // A null total skips the value increase, and the orderTotal attribute then reads
            // "null".
            model.orderTotal?.let { setCustomerValueIncrease(it.toDouble()) }
        }

        dispatch(event.merge(model))
    }
}
