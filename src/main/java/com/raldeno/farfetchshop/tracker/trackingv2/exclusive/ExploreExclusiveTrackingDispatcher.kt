/*
 * Sends an explore-exclusive tracking model to each tracking provider that implements
 * ExploreExclusiveTrackingEvents. createModel builds a fresh model, setBenefit fills in its
 * benefit tier, and dispatchEvent hands the model on.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.exclusive

import android.arch.lifecycle.Lifecycle
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ExploreExclusiveTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<ExploreExclusiveTrackingModel>(fragLifeCycle) {
    override fun createModel() {
        model = ExploreExclusiveTrackingModel()
    }

    override fun dispatchEvent() {
        // The safe cast skips providers that do not implement the interface; model!! throws if no
        // model has been created.
        FFTracker.trackingProviders.forEach {
            (it as? ExploreExclusiveTrackingEvents)?.dispatchExploreExclusiveEvent(
                model!!
            )
        }
    }

    fun setBenefit(tier: String) {
        // Does nothing while model is null, so a benefit set before createModel runs is dropped.
        model?.userBenefit = tier
    }
}
