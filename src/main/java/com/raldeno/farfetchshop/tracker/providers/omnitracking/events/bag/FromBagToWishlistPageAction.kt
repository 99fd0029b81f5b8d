/*
 * Tracks moving an item from the bag to the wishlist under BAG_MOVE_TO_WISHLIST_ACTION, with the
 * item's product and store ids, size and scale lists, sale and full unit prices, currency, and any
 * error with its message.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Carries the same item fields as RemoveFromBagPageAction.
 */
class FromBagToWishlistPageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_MOVE_TO_WISHLIST_ACTION
    var scaleList: String? = null
    var sizeList: String? = null
    var unitSalePrice: Double = 0.0
    var unitFullPrice: Double = 0.0
    var errorMessage: String? = null
    var hasError: Boolean = false
    var productId: Int = -1
    var priceCurrency: String = ""
    var storeId: Int = -1
}
