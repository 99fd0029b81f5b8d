package com.raldeno.omnitracking.model

import com.squareup.moshi.JsonClass

/**
 * Omni page view. The item lists describe the products shown, and are filled after construction.
 */
@JsonClass(generateAdapter = true)
open class PageView(
    open var viewType: String,
    open var viewSubType: String?,
    open val uniqueViewId: String,
    open var exitInteraction: String? = null
) {
    var itemPriceList: String? = null
    var itemSalePriceList: String? = null
    var itemStockList: String? = null
    var itemStoreList: String? = null
    var priceType: String? = null
    var skuItemList: String? = null
}
