/*
 * Interface a tracking provider implements to receive the splash gender-selection event.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash.gender

interface SplashGenderTrackingEvents {
    fun dispatchSplashGenderEvent(model: SplashGenderTrackingModel)
}
