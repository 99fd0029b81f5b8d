/*
 * Connects the tracking dispatcher lifecycle to TailorOmniEvents: createModel stores a fresh
 * anonymous TrackingModel in the inherited model property, and dispatchEvent sends it as a Tailor
 * page view.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.tailor

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class TailorTrackingDispatcher : BaseTrackingDispatcher<TrackingModel>() {

    override fun createModel() {
        model = object : TrackingModel() {}
    }

    override fun dispatchEvent() {
        // Nothing is sent while model is still null, so createModel has to run before
        // dispatchEvent.
        model?.let {
            TailorOmniEvents.dispatchTailorPageView(
                model = it
            )
        }
    }
}
