/*
 * Presenter for the decline screen that supplies a new PaymentsDeclineTrackingDispatcher and
 * forwards cancellation and error-code updates to it. Each forwarded call does nothing while
 * tracking is null.
 */
package com.raldeno.checkout.ui.payments.decline

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource

@StabilityInferred(parameters = 0)
class PaymentDeclinePresenter : BaseCheckoutDataSource<BaseCheckoutCallback, PaymentsDeclineTrackingDispatcher>() {
    override fun provideTracking(): PaymentsDeclineTrackingDispatcher {
        return PaymentsDeclineTrackingDispatcher()
    }

    fun trackPaymentCancellation() = tracking?.trackPaymentCancellation()

    fun updateErrorCode(errorCode: String) {
        tracking?.updateErrorCode(errorCode)
    }
}
