/*
 * Models a page-action tracking event sent when a recommended product is moved to the wish list.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Only uniqueViewId must be passed; the other fields default to null, and tid defaults to the
 * add-recommendation-to-wish-list tracker.
 */
class MoveRecommendedProductToWishlistAction(
    override var uniqueViewId: String,
    val productId: Int? = null,
    val moduleId: String? = null,
    val targetId: String? = null,
    val hasError: Boolean? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_ADD_RECOMMENDATION_TO_WISH_LIST
) : PageAction()
