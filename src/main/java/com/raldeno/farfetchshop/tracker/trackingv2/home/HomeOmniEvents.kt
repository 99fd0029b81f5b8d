/*
 * Maps a HomeTrackingModel onto a HomePageView omni event and dispatches it.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.home

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.home.HomePageView
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

object HomeOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEvent(model: HomeTrackingModel){
        val trackerEvent = HomePageView(
            model.uniqueViewId,
            model.viewSubType,
            model.viewGender
        )
            .apply {
                // Both fields are set inside apply before dispatch, so the dispatched event
                // already carries them.
                exitInteraction = model.exitInteraction
                // The model's navigatedFrom fills the event's navigatedFrom field.
                navigatedFrom = model.navigatedFrom
            }
        dispatch(trackerEvent)
    }
}
