/*
 * Forwards the pay-in-three screen's tracking calls to a KlarnaPayInThreeTrackingDispatcher
 * created by provideTracking. These calls cover banner impressions, banner clicks, closing the
 * bottom sheet and the unique view id. Each call goes through the nullable tracking property, so
 * it does nothing while tracking is null.
 */
package com.raldeno.checkout.ui.payments.webview.klarnapayinthree

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.payment.klarna.KlarnaPayInThreeTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter

@StabilityInferred(parameters = 0)
class KlarnaPayInThreePresenter : DetailsPaymentPresenter<BaseCheckoutCallback, KlarnaPayInThreeTrackingDispatcher>() {
    override fun provideTracking() = KlarnaPayInThreeTrackingDispatcher()

    fun trackBannerShown(paymentMethod: String) {
        tracking?.trackBannerShown(paymentMethod)
    }

    fun trackBannerClicked(paymentMethod: String) {
        tracking?.trackBannerClicked(paymentMethod)
    }

    fun trackCloseBottomSheet(paymentCode: String, interactionType: String) {
        tracking?.trackCloseBottomSheet(paymentCode, interactionType)
    }

    /**
     * The fragment calls this from onViewCreated with the id that newInstance stored in the
     * arguments.
     */
    fun setUniqueViewId(string: String) {
        tracking?.setUniqueViewId(string)
    }
}
