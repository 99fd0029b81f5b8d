/*
 * Mutable page-action event for removing an item from the bag, tagged through its tid override.
 * Callers fill the product, price and error fields after construction.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class RemoveFromBagPageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_REMOVE_ACTION
    var scaleList: String? = null
    var sizeList: String? = null
    var unitSalePrice: Double = 0.0
    var unitFullPrice: Double = 0.0
    var errorMessage: String? = null
    var hasError: Boolean = false
    /**
     * productId and storeId default to -1, prices to 0.0 and currency to empty until assigned.
     */
    var productId: Int = -1
    var priceCurrency: String = ""
    var storeId: Int = -1
}
