/*
 * Emits the onboarding gender page view to Omni tracking and updates the SDK's gender along the
 * way.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash.gender

import com.raldeno.farfetchshop.tracker.providers.omnitracking.FFOmniTrackingProvider
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.splash.SplashGenderPageView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents
import com.raldeno.omnitrackingsdk.OmniTracking

object SplashGenderOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun sendEvent(model: SplashGenderTrackingModel) = model.run {
        val view = SplashGenderPageView(uniqueViewId).mergeNavigation(model)
        // The converted gender is set on the OmniTracking SDK after the view is built but before
        // it is dispatched.
        OmniTracking.changeGender(FFOmniTrackingProvider.convertClientGender(gender))
        dispatch(view)
    }
}
