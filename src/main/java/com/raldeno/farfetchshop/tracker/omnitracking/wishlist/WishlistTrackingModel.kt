/*
 * Holds mutable wishlist tracking fields on top of TrackingModel. Product, price, category,
 * designer and error details start as null. Counters, lists, the price type and the tag string
 * start with concrete defaults, so any of them can be set in any order.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.LineItemsWithCreditReward

class WishlistTrackingModel : TrackingModel() {
    var designerName: String? = null
    var productId: Int? = null
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null
    var priceCurrency: String? = null
    var storeId: Int? = null
    var categoryName: String? = null
    var categoryId: Int? = null
    var designerId: Int? = null
    var itemSize: String? = null
    /**
     * Unlike the other per-item fields this count is non-null and starts at 0 rather than being
     * left unset.
     */
    var wishlistQuantity: Int = 0
    var department: String? = null
    var scaleList: String? = null
    var actionArea: String? = null
    var errorMessage: String? = null
    var hasProductsEligibleCredit: Boolean? = null

    var lineItems = listOf<LineItemsWithCreditReward>()

    var skuItemList: List<Int> = listOf()
    var itemStoreList: List<Int> = listOf()
    /**
     * Starts as FullPrice, so a model whose price type is never set reports full price.
     */
    var priceType: OTExtendedContract.PriceType = OTExtendedContract.PriceType.FullPrice
    var itemPriceList: List<Double> = listOf()
    var saleProductCount: Int = 0
    var tagList: String = ""
    /**
     * Nullable, yet it starts false rather than null, unlike errorMessage.
     */
    var hasError: Boolean? = false
}
