/*
 * Tracking dispatcher for the decline screen that holds one PaymentsDeclineTrackingModel, lets the
 * presenter set its error code and exit interaction, and sends it to two event sinks on dispatch.
 */
package com.raldeno.checkout.ui.payments.decline

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.trackingv2.dispatcher.payment.PaymentsDeclineMoEngageEvents
import com.raldeno.checkout.trackingv2.dispatcher.payment.PaymentsDeclineOmniEvents

@StabilityInferred(parameters = 0)
class PaymentsDeclineTrackingDispatcher : BaseTrackingCheckoutDispatcher<PaymentsDeclineTrackingModel>() {
    override fun createModel() {
        model = PaymentsDeclineTrackingModel()
    }

    override fun dispatchEvent() {
        // Nothing is sent while the model is null, that is, before createModel has run.
        model?.let {
            PaymentsDeclineOmniEvents.dispatchEvent(it)
            PaymentsDeclineMoEngageEvents.dispatchEvent()
        }
    }

    fun trackPaymentCancellation() {
        model?.exitInteraction = "Cancellation"
    }

    fun updateErrorCode(errorCode: String) {
        model?.errorCode = errorCode
    }
}
