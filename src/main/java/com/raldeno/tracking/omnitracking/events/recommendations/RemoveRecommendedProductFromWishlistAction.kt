/*
 * Mirrors the add-to-wishlist event with the same fields, but its tracker id defaults to
 * DID_TAP_REMOVE_RECOMMENDATION_OF_WISH_LIST.
 */
package com.raldeno.tracking.omnitracking.events.recommendations

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Nullable fields default to null, so callers set only what they know; tid can still be
 * overridden.
 */
class RemoveRecommendedProductFromWishlistAction(
    override var uniqueViewId: String,
    val productId: Int? = null,
    val moduleId: String? = null,
    val targetId: String? = null,
    val hasError: Boolean? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_REMOVE_RECOMMENDATION_OF_WISH_LIST
) : PageAction()
