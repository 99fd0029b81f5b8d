/*
 * Turns a TrackingModel into a TailorPageView event and hands it to the dispatch inherited from
 * BaseOmniEvents; the object keeps no state of its own between calls.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.tailor

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.tailor.TailorPageView

object TailorOmniEvents : BaseOmniEvents() {

    fun dispatchTailorPageView(model: TrackingModel) {
        // The nullable previous view id and navigateAway become empty strings, so a model with
        // neither set sends two empty strings rather than nulls.
        val event = TailorPageView(
            uniqueViewId = model.uniqueViewId,
            parentId = model.parentId,
            previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
            exitInteraction = model.navigateAway.orEmpty(),
        )

        dispatch(event)
    }
}
