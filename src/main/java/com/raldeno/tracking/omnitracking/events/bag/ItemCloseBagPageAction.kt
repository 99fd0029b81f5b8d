/*
 * Models the event sent when a bag item is closed by tap or by swipe, as a PageAction. It records
 * the product's id, its full and sale unit prices, the currency, store, quantity and size, and how
 * the user interacted.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface

class ItemCloseBagPageAction(
    override val tid: OTActionInterface = OTActionTrackers.PageActionTracker.DID_SWIPE_BAG_ITEM_OR_TAP_CLOSE,
    override var uniqueViewId: String,
    val productId: Int,
    val unitFullPrice: Double,
    val unitSalePrice: Double,
    val priceCurrency: String,
    val storeId: Int,
    val itemQuantity: Int,
    val itemSize: String,
    val interactionType: String,
    val hasError: Boolean = false,
    val actionArea: String? = null
) : PageAction() {

    /**
     * Names the two interaction kinds; interactionType itself is a String.
     */
    enum class ItemCloseBagInteractionType {
        CLOSE_CLICK,
        SWIPE
    }
}
