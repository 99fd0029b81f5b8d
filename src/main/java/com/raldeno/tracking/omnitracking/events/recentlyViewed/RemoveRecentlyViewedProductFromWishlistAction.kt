/*
 * Models a page-action tracking event raised when a recently viewed product is removed from the
 * wishlist.
 */
package com.raldeno.tracking.omnitracking.events.recentlyViewed

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Same fields as MoveRecentlyViewedProductToWishlistAction; only the default tid differs, pointing
 * at the remove-recently-viewed tracker constant.
 */
data class RemoveRecentlyViewedProductFromWishlistAction(
    override var uniqueViewId: String,
    val productId: String? = null,
    val moduleId: String? = null,
    val targetId: String? = null,
    val actionArea: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_REMOVE_RECENTLY_VIEWED_TO_WISH_LIST
) : PageAction()
