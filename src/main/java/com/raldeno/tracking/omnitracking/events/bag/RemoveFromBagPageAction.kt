/*
 * Models removing an item from the bag as a PageAction. It records the product's id, prices,
 * currency and store, with optional size and scale lists.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class RemoveFromBagPageAction(
    override var uniqueViewId: String,
    val productId: Int,
    val unitFullPrice: Double,
    val unitSalePrice: Double,
    val priceCurrency: String,
    val storeId: Int,
    val sizeList: String?,
    val scaleList: String?,
    val hasError: Boolean = false,
    val errorMessage: String? = null,
    val actionArea: String? = null
) : PageAction() {
    /**
     * The tracker is fixed here, not passed in.
     */
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.REMOVE_FROM_BAG
}
