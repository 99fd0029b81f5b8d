/*
 * Page action event for editing a bag item, with every item field given once at construction and
 * then read-only.
 */
package com.raldeno.tracking.omnitracking.events.bag

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * tid comes first and has a default while the later parameters do not, so callers that skip tid
 * must name the remaining arguments.
 */
class ItemBagEditPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_BAG_ITEM_EDIT,
    override var uniqueViewId: String,
    val productId: Int,
    val unitFullPrice: Double,
    val unitSalePrice: Double,
    val priceCurrency: String,
    val storeId: Int,
    val itemQuantity: Int,
    val itemSize: String,
    val sizeList: String?,
    val scaleList: String?,
    val hasError: Boolean,
    val errorMessage: String?
) : PageAction()
