/*
 * Holds one page-action event tagged by default with DID_TAP_ADD_RECOMMENDATION_TO_WISH_LIST, with
 * optional product, module, target and error fields.
 */
package com.raldeno.tracking.omnitracking.events.recommendations

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * A plain class, so instances compare by identity, and uniqueViewId stays reassignable.
 */
class MoveRecommendedProductToWishlistAction(
    override var uniqueViewId: String,
    val productId: Int? = null,
    val moduleId: String? = null,
    val targetId: String? = null,
    val hasError: Boolean? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_ADD_RECOMMENDATION_TO_WISH_LIST,
) : PageAction()
