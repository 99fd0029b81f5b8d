/*
 * Interface a tracking provider implements to receive the splash screen event with its model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash

interface SplashTrackingEvents {
    fun dispatchSplashEvent(model: SplashTrackingModel)
}
