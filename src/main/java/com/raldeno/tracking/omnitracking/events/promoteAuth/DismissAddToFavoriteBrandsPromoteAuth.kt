/*
 * Declares a DelayedPageAction event whose tid defaults to the close-button tap on the favourited
 * designer sign-in primer.
 */
package com.raldeno.tracking.omnitracking.events.promoteAuth

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.omnitracking.events.DelayedPageAction

class DismissAddToFavoriteBrandsPromoteAuth(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_CLOSE_BUTTON_ON_FAVOURITED_DESIGNER_SIGN_IN_PRIMER
) : DelayedPageAction()
