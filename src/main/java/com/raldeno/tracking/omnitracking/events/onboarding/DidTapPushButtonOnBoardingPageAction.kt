/*
 * Describes a page-action tracking event on top of PageAction, carrying a tracker id, the view's
 * unique id and an interaction type string.
 */
package com.raldeno.tracking.omnitracking.events.onboarding

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidTapPushButtonOnBoardingPageAction(
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_TAP_PUSH_BUTTON_ON_BOARDING,
    override var uniqueViewId: String,
    val interactionType: String
) : PageAction()
