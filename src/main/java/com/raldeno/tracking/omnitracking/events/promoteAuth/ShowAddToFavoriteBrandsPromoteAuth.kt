/*
 * Declares a DelayedPageAction event with no other fields, whose tid defaults to the tracker for
 * showing the favourited designer sign-in primer.
 */
package com.raldeno.tracking.omnitracking.events.promoteAuth

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.omnitracking.events.DelayedPageAction

class ShowAddToFavoriteBrandsPromoteAuth(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SHOW_FAVOURITED_DESIGNER_SIGN_IN_PRIMER
) : DelayedPageAction()
