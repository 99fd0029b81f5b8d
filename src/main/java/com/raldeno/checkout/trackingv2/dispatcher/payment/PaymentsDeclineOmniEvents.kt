/*
 * Turns a decline-screen tracking model into a PaymentsDeclinePageView event and sends it through
 * the inherited checkout dispatch; the object keeps no state of its own.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.checkout.trackingv2.events.payment.PaymentsDeclinePageView
import com.raldeno.checkout.ui.payments.decline.PaymentsDeclineTrackingModel

internal object PaymentsDeclineOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchEvent(model: PaymentsDeclineTrackingModel) {
        dispatch(PaymentsDeclinePageView.with(model))
    }
}
