/*
 * Page action for a tap on sign out from everywhere; it carries only the view id beside its
 * tracker.
 */
package com.raldeno.tracking.omnitracking.events.home

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

data class DidTapSignOutFromEverywherePageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SIGN_OUT_FROM_EVERYWHERE,
    override var uniqueViewId: String
) : PageAction()
