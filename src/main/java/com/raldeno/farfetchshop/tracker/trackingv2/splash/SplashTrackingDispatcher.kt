/*
 * Holds the splash screen's tracking model and sends it to each registered tracking provider that
 * implements the matching interface.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash

import android.arch.lifecycle.Lifecycle
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class SplashTrackingDispatcher(fragLifeCycle: Lifecycle) : BaseTrackingDispatcher<SplashTrackingModel>(fragLifeCycle) {
    override fun createModel() {
        model = SplashTrackingModel()
    }

    /**
     * The safe cast skips providers that lack SplashTrackingEvents, and model!! throws if the
     * model is still null.
     */
    override fun dispatchEvent() {
        for (provider in FFTracker.trackingProviders) {
            (provider as? SplashTrackingEvents)?.dispatchSplashEvent(model!!)
        }
    }

    fun dispatchInitAllEvent() {
        for (provider in FFTracker.trackingProviders) {
            (provider as? OnAppInitTrackingListener)?.onAppInit()
        }
    }

    /**
     * Sets navigateAway only when the model is a SplashTrackingModel, so a null model makes this a
     * no-op.
     */
    fun navigateTo(screenName: String) {
        (model as? SplashTrackingModel)?.navigateAway = screenName
    }
}
