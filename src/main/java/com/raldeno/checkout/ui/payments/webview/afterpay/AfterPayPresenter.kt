/*
 * Forwards calls from the AfterPay fragment to an AfterPayTrackingDispatcher created by
 * provideTracking. Each method passes its arguments straight through and does nothing while
 * tracking is null. The fragment sets the unique view id first, then reports banner impressions
 * and clicks.
 */
package com.raldeno.checkout.ui.payments.webview.afterpay

import com.raldeno.checkout.trackingv2.dispatcher.webivew.afterpay.AfterPayTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter

class AfterPayPresenter :
    DetailsPaymentPresenter<BaseCheckoutCallback, AfterPayTrackingDispatcher>() {

    override fun provideTracking(): AfterPayTrackingDispatcher = AfterPayTrackingDispatcher()

    fun setUniqueViewId(string: String) {
        tracking?.setUniqueViewId(string)
    }

    fun trackBannerShown(paymentMethod: String) {
        tracking?.trackBannerShown(paymentMethod)
    }

    fun trackBannerClicked(paymentMethod: String) {
        tracking?.trackBannerClicked(paymentMethod)
    }

    fun trackCloseBottomSheet(paymentCode: String, interactionType: String) {
        tracking?.trackCloseBottomSheet(paymentCode, interactionType)
    }
}
