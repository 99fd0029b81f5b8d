/*
 * Declares a DelayedPageAction event whose tid defaults to the close-button tap on the
 * added-to-wishlist sign-in primer; callers can override it.
 */
package com.raldeno.tracking.omnitracking.events.promoteAuth

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.omnitracking.events.DelayedPageAction

class DismissAddToWishlistPromoteAuth(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_CLOSE_BUTTON_ON_ADDED_TO_WISH_LIST_SIGN_IN_PRIMER
) : DelayedPageAction()
