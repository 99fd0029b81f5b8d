package com.raldeno.tracking.omnitracking.events.recommendations

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker.DID_SWIPE_RECOMMENDATIONS_FORWARD

/**
 * Users scrolling on recommendations (forwards) Action (Page Action)
 *
 * Triggered when users scroll forwards on a recommendation carousel.
 * */

class DidScrollRecommendationRvForwardAction(
    override var uniqueViewId: String,
    val moduleId: String? = null,
    val interactionType: String? = "next",

    override val tid: OTActionInterface = DID_SWIPE_RECOMMENDATIONS_FORWARD
) : PageAction()
