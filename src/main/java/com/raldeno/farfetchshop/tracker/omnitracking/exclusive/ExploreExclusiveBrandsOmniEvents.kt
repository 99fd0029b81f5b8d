/*
 * Copies an ExploreExclusiveTrackingModel's fields into an ExploreExclusiveBrandsPageView event
 * and passes it to the inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.exclusive

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.exclusive.ExploreExclusiveBrandsPageView

object ExploreExclusiveBrandsOmniEvents : BaseOmniEvents() {

    fun dispatchExclusiveBrandsNavigation(model: ExploreExclusiveTrackingModel) {
        // A null navigateAway becomes an empty string, so the event always gets a non-null exit
        // interaction.
        dispatch(
            event = ExploreExclusiveBrandsPageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId,
                exitInteraction = model.navigateAway.orEmpty(),
                navigatedFrom = model.navigatedFrom,
                department = model.department,
            ),
        )
    }
}
