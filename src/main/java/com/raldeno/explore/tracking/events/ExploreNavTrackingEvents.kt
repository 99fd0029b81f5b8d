/*
 * Contract a tracking provider implements to receive the explore-navigation model on dispatch.
 */
package com.raldeno.explore.tracking.events

import com.raldeno.explore.tracking.models.ExploreNavTrackingModel

interface ExploreNavTrackingEvents {

    fun dispatchExploreEvent(model: ExploreNavTrackingModel)
}
