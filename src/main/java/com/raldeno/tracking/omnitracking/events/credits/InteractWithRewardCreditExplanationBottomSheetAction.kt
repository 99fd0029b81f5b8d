/*
 * Page action event that records a caller-supplied interaction type string for a view, with an
 * overridable default tracker id.
 */
package com.raldeno.tracking.omnitracking.events.credits

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * The interactionType string is free-form, so callers decide which values are sent.
 */
class InteractWithRewardCreditExplanationBottomSheetAction (
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.INTERACT_WITH_REWARD_CREDIT_EXPLANATION_BOTTOM_SHEET,
    override var uniqueViewId: String,
    val interactionType: String
) : PageAction()
