/*
 * Select-size page action event with tid fixed to the select-size tracker id. Beyond product id,
 * currency and prices, it holds the chosen item size, a store id and a scale list string, all
 * starting null.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTrackerIds

class SelectSizeAction : FFGenericPageAction() {
    var productId: Int? = null
    var priceCurrency: String? = null
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null
    var itemSize: String? = null
    var storeId: Int? = null
    var scaleList: String? = null

    override val tid: PageActionTrackerIds =
        PageActionTrackerIds.SELECT_SIZE_ACTION
}
