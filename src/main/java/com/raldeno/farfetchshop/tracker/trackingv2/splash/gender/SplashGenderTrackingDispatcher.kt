/*
 * Keeps a gender-selection tracking model, records the chosen gender and sends it to each provider
 * implementing SplashGenderTrackingEvents.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash.gender

import android.arch.lifecycle.Lifecycle
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class SplashGenderTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<SplashGenderTrackingModel>(fragLifeCycle) {
    override fun createModel() {
        model = SplashGenderTrackingModel()
    }

    override fun dispatchEvent() {
        (FFTracker.trackingProviders).forEach {
            (it as? SplashGenderTrackingEvents)?.dispatchSplashGenderEvent(model!!)
        }
    }

    /**
     * Does nothing while the model is null, so a gender set before the model exists is dropped.
     */
    fun changeGender(gender : Int) {
        model?.gender = gender
    }
}
