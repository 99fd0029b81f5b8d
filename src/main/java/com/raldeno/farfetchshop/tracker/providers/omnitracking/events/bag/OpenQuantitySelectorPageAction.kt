/*
 * Tracks opening the quantity selector for a bag item, with its size and quantity, size and scale
 * lists, prices, currency, store and product; numbers default to 0 or -1 until the caller sets
 * them.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class OpenQuantitySelectorPageAction : FFGenericPageAction() {
    override val tid: OTActionTrackers.PageActionTrackerIds =
        OTActionTrackers.PageActionTrackerIds.BAG_OPEN_QUANTITY_SELECTOR_ACTION
    var itemSize: String = ""
    var itemQuantity: Int = 0
    var sizeList: String? = null
    var scaleList: String? = null
    var unitSalePrice: Double = 0.0
    var unitFullPrice: Double = 0.0
    var priceCurrency: String = ""
    var storeId: Int = -1
    var productId: Int = -1
}
