/*
 * Sends banner dialog tap events through BannerDialogTrackingOmniEvents, using the model built in
 * createModel. dispatchEvent sends nothing, so dismiss and CTA taps go out only through their own
 * methods.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.banner

import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerActionAreas

class BannerDialogTrackingDispatcher : BaseTrackingDispatcher<BannerDialogTrackingModel>() {

    override fun createModel() {
        model = BannerDialogTrackingModel()
    }

    override fun dispatchEvent() {
//      BannerDialogTrackingOmniEvents -> Events associated with banner tap area, dispatched in each BannerDialogTrackingDispatcher
    }

    fun dispatchOnDismiss(actionArea: InfoBannerActionAreas, messageId: String) {
        // If no model exists yet, the tap is dropped without any event.
        model?.apply {
            BannerDialogTrackingOmniEvents.dispatchOnDismiss(this, actionArea, messageId)
        }
    }

    fun dispatchCTAClick(actionArea: InfoBannerActionAreas, messageId: String) {
        model?.apply {
            BannerDialogTrackingOmniEvents.dispatchCTAClick(this,actionArea, messageId)
        }
    }
}
