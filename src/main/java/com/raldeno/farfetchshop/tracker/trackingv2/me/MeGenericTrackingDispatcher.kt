package com.raldeno.farfetchshop.tracker.trackingv2.me

import androidx.lifecycle.Lifecycle
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

/**
 * Implementation of [BaseTrackingDispatcher] used only for [trackChangeLocation].
 *
 * It creates no model of its own and its dispatchers are left empty.
 */
class MeGenericTrackingDispatcher(fragLifeCycle: Lifecycle) :
    BaseTrackingDispatcher<MeTrackingModel>(fragLifeCycle) {

    /**
     * createModel assigns nothing, so model may stay null; trackChangeLocation accepts a nullable
     * model for that reason.
     */
    override fun createModel() {}

    override fun dispatchEvent() {}

    fun trackChangeLocation() {
        MeLocalyticsEvents.trackChangeLocation(model)
    }
}
