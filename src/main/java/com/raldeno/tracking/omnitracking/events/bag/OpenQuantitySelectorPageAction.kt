/*
 * Models the tap that opens the quantity selector for a bag item, as a PageAction. It holds the
 * item's current size and quantity, its prices, currency and store, plus optional size and scale
 * lists.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class OpenQuantitySelectorPageAction(
    override var uniqueViewId: String,
    val productId: Int,
    val unitFullPrice: Double,
    val unitSalePrice: Double,
    val priceCurrency: String,
    val storeId: Int,
    val itemSize: String,
    val itemQuantity: Int,
    val sizeList: String?,
    val scaleList: String?,
    val hasError: Boolean = false,
    val errorMessage: String? = null
) : PageAction() {
    /**
     * The tracker is fixed here, not passed in.
     */
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_QUANTITY_SELECT_OR
}
