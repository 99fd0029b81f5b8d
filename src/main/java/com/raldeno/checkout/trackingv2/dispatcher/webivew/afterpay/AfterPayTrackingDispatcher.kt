/*
 * Tracks AfterPay banner and bottom-sheet interactions for one view, using an
 * AfterPayTrackingModel to report a banner "show" only once. Callers create the model, set its
 * unique view id, then call the track methods. dispatchEvent sends nothing here; it only clears
 * the shown flag so the banner can be reported again.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew.afterpay

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

class AfterPayTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<AfterPayTrackingModel>() {

    override fun createModel() {
        model = AfterPayTrackingModel()
    }

    override fun dispatchEvent() {
        // Resetting the flag lets the next trackBannerShown report a fresh "show".
        model?.hasShownBanner = false
    }

    override fun updateModel() {
        // no-op to update model params
    }

    fun setUniqueViewId(uniqueViewId: String) {
        // Does nothing while the model is null, so it must follow createModel.
        model?.uniqueViewId = uniqueViewId
    }

    fun trackBannerClicked(paymentMethod: String) {
        // Sends the click without touching hasShownBanner.
        AfterPayOmniEvents.dispatchTrackBannerAction(
            uniqueViewId = uniqueViewId(),
            paymentCode = paymentMethod,
            interactionType = INTERACTION_TYPE_CLICK_BANNER
        )
    }

    fun trackBannerShown(paymentMethod: String) {
        model?.let { trackingModel ->
            if (!trackingModel.hasShownBanner) {
                model?.hasShownBanner = true
                AfterPayOmniEvents.dispatchTrackBannerAction(
                    uniqueViewId = uniqueViewId(),
                    paymentCode = paymentMethod,
                    interactionType = INTERACTION_TYPE_SHOW
                )
            }
        }
    }

    fun trackCloseBottomSheet(paymentCode: String, interactionType: String) {
        AfterPayOmniEvents.dispatchTrackCloseBottomSheet(
            uniqueViewId = uniqueViewId(),
            paymentCode = paymentCode,
            interactionType = interactionType
        )
    }

    companion object {
        private const val INTERACTION_TYPE_CLICK_BANNER = "clickBanner"
        private const val INTERACTION_TYPE_SHOW = "show"
    }
}
