/*
 * A page action event for swiping backwards in the recently viewed module, with its tracker id
 * defaulting to DID_SWIPE_RECENTLY_VIEWED_BACKWARD.
 */
package com.raldeno.tracking.omnitracking.events.recentlyViewed

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * interactionType defaults to "prev" but a caller may replace it or pass null; only uniqueViewId
 * has no default.
 */
data class DidSwipeRecentlyViewedRvBackwardsAction(
    override var uniqueViewId: String,
    val moduleId: String? = null,
    val actionArea: String? = null,
    val interactionType: String? = "prev",
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SWIPE_RECENTLY_VIEWED_BACKWARD
) : PageAction()
