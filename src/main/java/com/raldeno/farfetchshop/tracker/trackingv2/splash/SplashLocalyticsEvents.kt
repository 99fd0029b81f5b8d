/*
 * Sends the splash tracking model to Localytics under the event name "Splash Screen", with the
 * model itself passed as the event payload.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

object SplashLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun sendEvent(model: SplashTrackingModel) = model.run {
        dispatch("Splash Screen", this)
    }
}
