/*
 * Builds a save-payment-details action when the save-next-time toggle is tapped, and dispatches it
 * through the shared checkout dispatch.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment.paypal

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.payment.SavePaymentDetailsAction

object PaypalFormOmniEvents : BaseCheckoutOmniTrackingEvents() {
    /**
     * Track tap save next time
     */
    fun trackTapSaveNextTime(
        uniqueViewId: String,
        selected: Boolean,
        paymentMethod: String?
    ) {
        // The toggle state is sent as the string true or false, and the payment method, possibly
        // null, goes into actionArea.
        SavePaymentDetailsAction(
            uniqueViewId,
            selected.toString()
        ).also {
            it.actionArea = paymentMethod
        }.let { event ->
            dispatch(event)
        }
    }
}
