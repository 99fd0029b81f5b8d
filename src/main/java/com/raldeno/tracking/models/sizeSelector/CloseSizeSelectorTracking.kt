/*
 * Holds product, size, price, stock and store fields for a size selector tracking event, plus a
 * required dropdown value and nullable line items.
 */
package com.raldeno.tracking.models.sizeSelector

import com.raldeno.tracking.models.LineItemsTracking
import com.raldeno.tracking.models.values.PDPTrackingValue

/**
 * All properties except value and lineItems default to null; productId, unitFullPrice and
 * unitSalePrice are var, so they can be changed after construction.
 */
data class CloseSizeSelectorTracking(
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
    val value: PDPTrackingValue.OpenCloseSizeDropdownValue,
    val lineItems: LineItemsTracking?
)
