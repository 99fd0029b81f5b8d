/*
 * Mutable page-action event for picking a size in the bag. The tid override selects its tracker
 * id, and callers set the product, price and error fields afterwards.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectSizePageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_SELECT_SIZE_ACTION
    var errorMessage: String? = null
    var hasError: Boolean = false
    /**
     * These lists are nullable here, so null rather than an empty string is their unset value.
     */
    var scaleList: String? = null
    var sizeList: String? = null
    var unitSalePrice: Double = 0.0
    var unitFullPrice: Double = 0.0
    var itemSize: String = ""
    var priceCurrency: String = ""
    var storeId: Int = -1
    var productId: Int = -1
}
