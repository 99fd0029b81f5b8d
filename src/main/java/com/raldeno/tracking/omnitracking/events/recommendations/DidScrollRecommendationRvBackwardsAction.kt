package com.raldeno.tracking.omnitracking.events.recommendations

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker.DID_SWIPE_RECOMMENDATIONS_BACKWARD

/**
 * Users scrolling on recommendations (backwards) Action (Page Action)
 *
 * Triggered when users scroll backwards on a recommendation carousel.
 * */

class DidScrollRecommendationRvBackwardsAction(
    override var uniqueViewId: String,
    val moduleId: String? = null,
    val interactionType: String? = "prev",

    override val tid: OTActionInterface = DID_SWIPE_RECOMMENDATIONS_BACKWARD
) : PageAction()
