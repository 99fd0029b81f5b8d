/*
 * Page action for loading the wishlist, optionally carrying line items.
 */
package com.raldeno.tracking.omnitracking.events.wishlist

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * tid defaults to LOAD_WISHLIST and lineItems defaults to null, so a caller only has to pass
 * uniqueViewId.
 */
data class LoadWishlistPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.LOAD_WISHLIST,
    override var uniqueViewId: String,
    val lineItems: String? = null
) : PageAction()
