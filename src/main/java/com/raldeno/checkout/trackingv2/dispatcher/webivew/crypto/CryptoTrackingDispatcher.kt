/*
 * Tracks crypto banner and bottom-sheet interactions for one view, with a CryptoTrackingModel flag
 * limiting banner "show" reports. Callers create the model, set its view id, then call the track
 * methods. Both click methods set the flag, so after a click no "show" is reported. dispatchEvent
 * sends nothing; it only clears the flag.
 */
package com.raldeno.checkout.trackingv2.dispatcher.webivew.crypto

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

internal class CryptoTrackingDispatcher : BaseTrackingCheckoutDispatcher<CryptoTrackingModel>() {

    override fun createModel() {
        model = CryptoTrackingModel()
    }

    override fun dispatchEvent() {
        // Clearing the flag lets the next trackBannerShown report a "show" again.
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
        // Marking the banner as shown here stops a later trackBannerShown from sending a "show"
        // after the user clicked.
        model?.hasShownBanner = true
        CryptoOmniEvents.trackBannerAction(
            uniqueViewId = uniqueViewId(),
            paymentMethod = paymentMethod,
            interactionType = INTERACTION_TYPE_CLICK_BANNER
        )
    }

    fun trackBannerLinkClicked(paymentMethod: String) {
        // Same as a banner click: sets the flag, but sends the "clickLink" interaction type.
        model?.hasShownBanner = true
        CryptoOmniEvents.trackBannerAction(
            uniqueViewId = uniqueViewId(),
            paymentMethod = paymentMethod,
            interactionType = INTERACTION_TYPE_CLICK_LINK
        )
    }

    fun trackBannerShown(paymentMethod: String) {
        model?.let { trackingModel ->
            if (!trackingModel.hasShownBanner) {
                model?.hasShownBanner = true
                CryptoOmniEvents.trackBannerAction(
                    uniqueViewId = uniqueViewId(),
                    paymentMethod = paymentMethod,
                    interactionType = INTERACTION_TYPE_SHOW
                )
            }
        }
    }

    fun trackCloseBottomSheet(paymentCode: String, interactionType: String) {
        CryptoOmniEvents.dispatchTrackCloseBottomSheet(
            uniqueViewId = uniqueViewId(),
            paymentCode = paymentCode,
            interactionType = interactionType
        )
    }

    companion object {
        private const val INTERACTION_TYPE_CLICK_BANNER = "clickBanner"
        private const val INTERACTION_TYPE_CLICK_LINK = "clickLink"
        private const val INTERACTION_TYPE_SHOW = "show"
    }
}
