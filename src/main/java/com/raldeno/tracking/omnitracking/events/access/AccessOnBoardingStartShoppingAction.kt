/*
 * Page-action tracking event recording the access shop-now tap.
 */
package com.raldeno.tracking.omnitracking.events.access

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * uniqueViewId is a var, so it can be reassigned after creation; tid defaults to the
 * DID_TAP_ACCESS_SHOP_NOW tracker.
 */
data class AccessOnBoardingStartShoppingAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_ACCESS_SHOP_NOW,
) : PageAction()
