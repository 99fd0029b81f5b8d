/*
 * Page action event for wishlist interactions; only uniqueViewId is required, and the product,
 * price, area, interaction and error fields start null so callers set only what they know.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * tid comes last and defaults to WISH_LIST_INTERACTION, so positional callers can stop before it.
 */
class MoveToWishlistAction(
    override var uniqueViewId: String,
    var productId: Int? = null,
    var priceCurrency: String? = null,
    var unitFullPrice: Double? = null,
    var unitSalePrice: Double? = null,
    var actionArea: String? = null,
    var interactionType: OTExtendedContract.WishListInteraction? = null,
    var hasError: Boolean? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.WISH_LIST_INTERACTION,
) : PageAction()
