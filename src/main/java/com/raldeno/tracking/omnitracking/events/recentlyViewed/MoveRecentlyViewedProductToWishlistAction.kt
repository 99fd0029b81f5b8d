/*
 * Models a page-action tracking event raised when a recently viewed product is moved to the
 * wishlist.
 */
package com.raldeno.tracking.omnitracking.events.recentlyViewed

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Only uniqueViewId must be given; the other fields default to null, and tid defaults to the
 * add-recently-viewed-to-wishlist tracker.
 */
data class MoveRecentlyViewedProductToWishlistAction(
    override var uniqueViewId: String,
    val productId: String? = null,
    val moduleId: String? = null,
    val targetId: String? = null,
    val actionArea: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_ADD_RECENTLY_VIEWED_TO_WISH_LIST
) : PageAction()
