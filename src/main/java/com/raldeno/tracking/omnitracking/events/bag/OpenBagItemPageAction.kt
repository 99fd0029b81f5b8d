/*
 * Models the event sent when a bag product is opened, as a PageAction. Apart from the view id and
 * store, every field accepts null, so it can be built from partial product data.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class OpenBagItemPageAction(
    override var uniqueViewId: String,
    val hasError: Boolean? = false,
    val actionArea: String? = null,
    val priceCurrency: String?,
    val productId: Int?,
    val scaleList: String?,
    val sizeList: String?,
    val storeId: Int,
    val unitFullPrice: Double?,
    val unitSalePrice: Double?,
    val viewCurrency: String?,
) : PageAction() {
    /**
     * The tracker is fixed in the body, so callers cannot override it.
     */
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_BAG_PRODUCT
}
