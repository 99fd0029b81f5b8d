package com.raldeno.checkout.trackingv2.dispatcher.payment.tamara

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher

/**
 * Dispatcher to handle Tamara specific tracking events
 */
class TamaraTrackingDispatcher : BaseTrackingCheckoutDispatcher<TamaraTrackingModel>() {

    override fun createModel() {
        model = TamaraTrackingModel()
    }

    /**
     * Sets uniqueViewId for all events tracking
     */
    fun setUniqueViewId(uniqueViewId: String) {
        model?.uniqueViewId = uniqueViewId
    }

    /**
     * Track when banner is clicked
     */
    fun trackBannerClicked(
        paymentMethod: String
    ) {
        TamaraOmniEvents.trackBannerAction(uniqueViewId(), paymentMethod, "clickBanner")
    }

    /**
     * Track when the banner is shown for the first time
     */
    fun trackBannerShown(
        paymentMethod: String
    ) {
        // The flag lets "show" fire only once until dispatchEvent resets it, so repeat calls send
        // nothing; with no model the comparison is false and nothing is sent.
        if( model?.hasShownBanner == false) {
            model?.hasShownBanner = true
            TamaraOmniEvents.trackBannerAction(uniqueViewId(), paymentMethod, "show")
        }
    }

    /**
     * Track Bottom sheet actions
     */
    fun trackBottomSheetInteraction(paymentCode: String, interactionType : String) {
        TamaraOmniEvents.dispatchBottomSheetInteraction(uniqueViewId(), paymentCode, interactionType)
    }

    /**
     * Tracks phone number lost focus
     */
    fun trackPhoneLostFocus(
        hasError: Boolean,
        actionArea: String,
    ) {
        TamaraOmniEvents.trackPhoneLostFocus(uniqueViewId(), hasError, actionArea)
    }

    /**
     * Clears the once-only banner flag so the next banner show is tracked again.
     */
    override fun dispatchEvent() {
        model?.hasShownBanner = false
    }

    override fun updateModel() {}
}
