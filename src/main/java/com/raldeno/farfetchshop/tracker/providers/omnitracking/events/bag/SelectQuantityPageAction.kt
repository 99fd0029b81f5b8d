/*
 * Mutable page-action event for choosing an item quantity in the bag. The tid override picks its
 * tracker id, and callers set every field after building it.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectQuantityPageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_SELECT_QUANTITY_ACTION
    var errorMessage: String? = null
    var unitSalePrice: Double = 0.0
    var unitFullPrice: Double = 0.0
    var hasError: Boolean = false
    /**
     * Unlike SelectSizePageAction, the size and scale lists here are non-null and start as empty
     * strings.
     */
    var itemSize: String = ""
    var sizeList: String = ""
    var scaleList: String = ""
    var priceCurrency: String = ""
    var storeId: Int = -1
    var productId: Int = -1
    /**
     * itemQuantity starts at 0, like the ids at -1, until assigned.
     */
    var itemQuantity: Int = 0
}
