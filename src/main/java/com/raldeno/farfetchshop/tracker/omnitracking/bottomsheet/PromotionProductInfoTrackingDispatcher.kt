/*
 * Drives promotion bottom sheet tracking from one PromotionProductInfoTrackingModel created in
 * createModel. dispatchEvent sends the page view and the track methods send user actions.
 * setPromoCode stores the code that a later copy event reports, so it must be called before that
 * event.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bottomsheet

import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class PromotionProductInfoTrackingDispatcher : BaseTrackingDispatcher<PromotionProductInfoTrackingModel>() {

    override fun createModel() {
        model = PromotionProductInfoTrackingModel()
    }

    override fun dispatchEvent() {
        // Each method here does nothing while the model is null.
        model?.apply {
            PromotionDetailsTrackingOmniEvents.dispatchPromotionDetailsEvent(this)
        }
    }

    fun trackClosePromotionBottomSheet() {
        model?.apply {
            PromotionDetailsTrackingOmniEvents.dispatchClosedPromotionBottomSheet(this)
        }
    }

    fun trackCopyPromotionCode() {
        model?.apply {
            PromotionDetailsTrackingOmniEvents.dispatchCopyPromotionCode(this)
        }
    }

    fun trackOpenTermsAndConditions() {
        model?.apply {
            PromotionDetailsTrackingOmniEvents.dispatchOpenTermsAndConditions(this)
        }
    }

    fun setPromoCode(promoCode : String) {
        model?.apply {
            this.promocode = promoCode
        }
    }

}
