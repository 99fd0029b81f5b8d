/*
 * Builds a splash page-view event keyed by the model's uniqueViewId, passes it through
 * mergeNavigation with the model, and hands the result to the inherited Omni dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.splash.SplashPageView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

object SplashOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun sendEvent(model: SplashTrackingModel) = model.run {
        dispatch(
            SplashPageView(uniqueViewId).mergeNavigation(model)
        )
    }
}
