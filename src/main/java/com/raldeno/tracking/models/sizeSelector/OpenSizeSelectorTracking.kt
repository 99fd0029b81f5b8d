/*
 * Carries the fields of a size-selector open or close tracking event; only value is required, and
 * every other field defaults to null.
 */
package com.raldeno.tracking.models.sizeSelector

import com.raldeno.tracking.models.values.PDPTrackingValue

/**
 * productId and the two unit prices are var, so they can be set after construction.
 */
data class OpenSizeSelectorTracking(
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

    val value: PDPTrackingValue.OpenCloseSizeDropdownValue
)
