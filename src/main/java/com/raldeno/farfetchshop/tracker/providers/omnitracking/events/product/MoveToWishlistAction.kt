/*
 * Move-to-wishlist page action event with tid fixed to the wishlist tracker id. The product id,
 * currency, and sale and full unit prices are nullable fields that start null for callers to fill.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class MoveToWishlistAction : FFGenericPageAction() {
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null
    var priceCurrency: String? = null
    var productId: Int? = null

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.MOVE_TO_WISHLIST_ACTION

}
