/*
 * Declares the tracking dispatcher for the force-update splash flow, plugging into
 * BaseTrackingDispatcher over TrackingModel through its createModel and dispatchEvent overrides.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.splash.forceUpdates

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ForceUpdateTrackingDispatcher : BaseTrackingDispatcher<TrackingModel>() {

    override fun createModel() {
        TODO("Not yet implemented")
    }

    override fun dispatchEvent() {
        TODO("Not yet implemented")
    }

}
