/*
 * Ties the do-not-sell screen to the fragment lifecycle held by the base dispatcher, creating its
 * model and sending each event to both event senders.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.ccpa

import androidx.lifecycle.Lifecycle
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class MeDoNotSellInfoTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<MeDoNotSellInfoTrackingModel>(fragLifeCycle) {

    override fun dispatchEvent() {
        // Nothing is sent while model is null.
        model?.let {
            MeDoNotSellInfoLocalyticsEvents.dispatchEvent(it)
            MeDoNotSellInfoOmniEvents.dispatchEvent(it)
        }
    }

    override fun createModel() {
        model = MeDoNotSellInfoTrackingModel()
    }

    fun trackToggle(selected: Boolean){
        MeDoNotSellInfoOmniEvents.dispatchToggle(selected)
        // Requires createModel to have run first. A null model throws here, after the omni toggle
        // has already been sent.
        MeDoNotSellInfoLocalyticsEvents.dispatchToggle(model!!, selected)
    }
}
