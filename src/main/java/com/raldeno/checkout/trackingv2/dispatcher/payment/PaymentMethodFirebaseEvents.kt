/*
 * Sends the Firebase "add_payment_info" event, using the tracking model's payment method name as
 * payment_type.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.checkout.trackingv2.dispatcher.BaseFirebaseTrackingEvents

object PaymentMethodFirebaseEvents : BaseFirebaseTrackingEvents() {

    fun dispatchEvent(model: PaymentMethodTrackingModel) {
        dispatch(event = "add_payment_info", additionalParams = mutableMapOf<String, Any?>().apply {
            this["payment_type"] = model.paymentMethodName
            // The value parameter is always sent as 0.0 here, whatever the order.
            this["value"] = 0.0
        })
    }

}
