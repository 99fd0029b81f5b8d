/*
 * Holds the data of a page action for a size selector being closed on a product page, as a data
 * class extending PageAction. Callers must supply uniqueViewId, actionArea and value. Every other
 * field has a default, and interactionType defaults to the Close size picker interaction.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.google.gson.annotations.SerializedName

/**
 * Gson writes value under the JSON key "val". The per-item price, stock and store lists are
 * carried as single strings, not collections, and productId, unitFullPrice and unitSalePrice stay
 * mutable after construction.
 */
data class CloseSizeSelectorAction constructor(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_OPEN_SIZE_SELECTOR_DROPDOWN_PICKER,
    var productId: Int? = null,
    val sizesAvailable: String? = null,
    val itemPriceList: String? = null,
    val itemSalePriceList: String? = null,
    val itemStockList: String? = null,
    val itemStoreList: String? = null,
    val itemSize: String? = null,
    val storeId: Int? = null,
    val totalStock: Int? = null,
    var unitFullPrice: Double? = null,
    var unitSalePrice: Double? = null,
    val actionArea: String,
    val interactionType: OTExtendedContract.SizePickerInteractionType = OTExtendedContract.SizePickerInteractionType.Close,
    val lineItems: String? = null,
    @SerializedName("val")
    val value: String?,
) : PageAction()
