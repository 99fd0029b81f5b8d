/*
 * Presenter for the PayPal screen that supplies its own form tracking dispatcher and forwards the
 * view id and the save-next-time toggle to tracking.
 */
package com.raldeno.checkout.ui.payments.webview.paypal

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.payment.paypal.PayPalFormTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter
import com.raldeno.paymentsapi.models.payments.PaymentMethod

@StabilityInferred(parameters = 0)
class PayPalPresenter : DetailsPaymentPresenter<BaseCheckoutCallback, PayPalFormTrackingDispatcher>() {

    override fun provideTracking() = PayPalFormTrackingDispatcher()

    fun setUniqueViewId(uniqueViewId: String?) {
        // Because of the safe call, nothing is recorded while tracking is null.
        tracking?.setUniqueViewId(uniqueViewId)
    }

    fun trackTapSaveNextTime(selected: Boolean, paymentMethod: String?) {
        mTracking.trackTapSaveNextTime(selected, paymentMethod)
    }

    /**
     * Converts the enum to its name before tracking; for example, a null type sends a null method
     * string.
     */
    fun trackTapSaveNextTime(selected: Boolean, paymentMethodType: PaymentMethod.PaymentMethodType?) =
        trackTapSaveNextTime(selected, paymentMethodType?.name)
}
