/*
 * A tracking provider implements this to receive explore-exclusive events that carry the model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.exclusive

interface ExploreExclusiveTrackingEvents {
    fun dispatchExploreExclusiveEvent(model: ExploreExclusiveTrackingModel)
}
