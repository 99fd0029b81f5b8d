/*
 * Tracks the pay-in-three banner and bottom sheet for one screen: createModel makes a fresh model,
 * setUniqueViewId stores the view id, and the track methods forward to KlarnaPayInThreeOmniEvents
 * with uniqueViewId(). dispatchEvent sends nothing, and trackBannerShown reports a banner only
 * once until updateModel clears the flag.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment.klarna

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

class KlarnaPayInThreeTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<KlarnaPayInThreeTrackingModel>() {

    override fun createModel() {
        model = KlarnaPayInThreeTrackingModel()
    }

    override fun updateModel() {
        model?.apply {
            hasShownBanner = false
        }
    }

    override fun dispatchEvent() = Unit

    fun setUniqueViewId(uniqueViewId: String) {
        // With no model yet, the safe call drops the id.
        model.apply {
            this?.uniqueViewId = uniqueViewId
        }
    }

    fun trackBannerClicked(paymentMethod: String) {
        KlarnaPayInThreeOmniEvents.trackBannerAction(
            uniqueViewId(), paymentMethod,
            "clickBanner"
        )
    }

    fun trackBannerShown(paymentMethod: String) {
        model?.apply {
            // Setting the flag before sending turns repeated shows into one event; with a null
            // model nothing is sent.
            if (!hasShownBanner) {
                model?.hasShownBanner = true
                KlarnaPayInThreeOmniEvents.trackBannerAction(
                    uniqueViewId(),
                    paymentMethod,
                    "show"
                )
            }
        }
    }

    fun trackCloseBottomSheet(paymentCode: String, interactionType: String) {
        KlarnaPayInThreeOmniEvents.dispatchTrackCloseBottomSheet(uniqueViewId(), paymentCode, interactionType)
    }
}
