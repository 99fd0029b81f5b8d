/*
 * Page action event for moving a bag item to the wishlist, with item details set as mutable
 * properties after construction.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class FromBagToWishlistPageAction(
    override var uniqueViewId: String,
) : PageAction() {
    /**
     * The tracker id is fixed to MOVE_TO_WISH_LIST_ and cannot be passed in.
     */
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.MOVE_TO_WISH_LIST_

    var actionArea:String? = null
    var errorMessage: String? = null
    var hasError: Boolean = false
    var scaleList: String? = null
    var sizeList: String? = null
    /**
     * Prices start at 0.0, and productId and storeId start at -1, until the caller assigns real
     * values.
     */
    var unitFullPrice: Double = 0.0
    var unitSalePrice: Double = 0.0
    var productId: Int = -1
    var priceCurrency: String = ""
    var storeId: Int = -1

}
