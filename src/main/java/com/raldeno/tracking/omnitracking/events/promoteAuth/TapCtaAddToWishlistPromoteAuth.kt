/*
 * Declares a DelayedPageAction event whose tid defaults to the authenticate tap on the
 * added-to-wishlist sign-in primer; passing another tid overrides it.
 */
package com.raldeno.tracking.omnitracking.events.promoteAuth

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.omnitracking.events.DelayedPageAction

class TapCtaAddToWishlistPromoteAuth(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_AUTHENTICATE_ON_ADDED_TO_WISH_LIST_SIGN_IN_PRIMER
) : DelayedPageAction()
