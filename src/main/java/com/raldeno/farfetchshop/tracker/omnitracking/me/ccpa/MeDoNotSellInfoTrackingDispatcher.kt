/*
 * Creates the do-not-sell-info tracking model and forwards it to the page-view builder; toggles
 * carry the base class's uniqueViewId().
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.ccpa

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

@StabilityInferred(parameters = 0)
class MeDoNotSellInfoTrackingDispatcher : BaseTrackingDispatcher<MeDoNotSellInfoTrackingModel>() {

    override fun createModel() {
        model = MeDoNotSellInfoTrackingModel()
    }

    override fun dispatchEvent() {
        // Sends nothing while model is still null.
        model?.run(MeDoNotSellInfoOmniEvents::dispatchEvent)
    }

    fun trackToggle(selected: Boolean) {
        MeDoNotSellInfoOmniEvents.dispatchToggle(selected, uniqueViewId())
    }
}
