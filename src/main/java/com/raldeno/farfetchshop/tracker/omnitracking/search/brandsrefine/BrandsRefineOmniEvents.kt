/*
 * Sends a brands refine page view built from any TrackingModel's view ids, exit destination and
 * origin.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.brandsrefine

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.brands.BrandsRefineTrackingPageView

object BrandsRefineOmniEvents : BaseOmniEvents() {

    fun dispatchBrandsRefinePageView(model: TrackingModel) {
        // A null previous view id is passed through as it is, while a null navigateAway becomes an
        // empty string.
        dispatch(
            BrandsRefineTrackingPageView(
                model.uniqueViewId,
                model.parentId,
                model.previousUniqueViewId,
                model.navigateAway.orEmpty(),
                model.navigatedFrom
            )
        )
    }
}
