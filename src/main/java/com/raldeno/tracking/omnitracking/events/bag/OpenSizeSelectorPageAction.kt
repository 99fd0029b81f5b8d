/*
 * Models the tap that opens a bag item's size selector, as a PageAction. It holds the same
 * product, price and store fields as the quantity selector event, minus quantity.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class OpenSizeSelectorPageAction(
    override var uniqueViewId: String,
    val productId: Int,
    val unitFullPrice: Double,
    val unitSalePrice: Double,
    val priceCurrency: String,
    val storeId: Int,
    val itemSize: String,
    val sizeList: String?,
    val scaleList: String?,
    val hasError: Boolean = false,
    val errorMessage: String? = null
) : PageAction() {
    /**
     * The tracker is fixed here, not passed in.
     */
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_SIZE_SELECT_OR
}
