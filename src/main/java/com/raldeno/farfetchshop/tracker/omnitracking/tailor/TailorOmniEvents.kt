package com.raldeno.farfetchshop.tracker.omnitracking.tailor

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.tailor.TailorPageView

object TailorOmniEvents : BaseOmniEvents() {

    fun dispatchTailorPageView(model: TrackingModel) {
        // A null previous view id or navigateAway is sent as an empty string, so these fields
        // never carry null.
        val event = TailorPageView(
            pageName = model.uniqueViewId,
            pageId = model.parentId,
            previousPageID = model.previousUniqueViewId.orEmpty(),
            pageType = model.navigateAway.orEmpty(),
        )

        dispatch(event)
    }
}
