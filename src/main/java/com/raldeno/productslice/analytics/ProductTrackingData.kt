/*
 * Holds the analytics payloads for a product detail page: one page-view record, built lazily, plus
 * Moshi-serializable classes for a page-leave summary and for bag, wishlist, buy-now and
 * item-removal events. The page view is created once, on first read, from the uniqueViewId in
 * scope, and its mostly nullable, mutable fields can be set after creation. Each
 * @JsonClass(generateAdapter = true) class gets a generated Moshi adapter, so its property names
 * are its JSON keys. The companion holds shared index and string constants, and its two private
 * constants serve only as the PDPPageView defaults.
 */
package com.raldeno.productslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

class ProductTrackingData : DataTrackable() {

    /**
     * Kotlin's default lazy is synchronized, so every read returns the same instance and values
     * set on it persist between reads.
     */
    val pageView: PDPPageView by lazy {
        PDPPageView(uniqueViewId = uniqueViewId)
    }

    // Page view event of the product detail page.
    @JsonClass(generateAdapter = true)
    data class PDPPageView(
        override var viewType: String = VIEW_TYPE,
        override var viewSubType: String? = VIEW_SUB_TYPE,
        override val uniqueViewId: String,
        var storeId: Int? = null,
        var viewGender: String? = null,
        var priceCurrency: String? = null,
        var categoryId: Int? = null,
        var categoryName: String? = null,
        var designerId: Int? = null,
        var designerName: String? = null,
        var seasonId: Int? = null,
        var numberOfSizes: Int? = null,
        var numberOfSizesInStore: Int? = null,
        var productId: Int? = null,
        var tagList: String? = null,
        var totalStock: Int? = null,
        var totalStockInStore: Int? = null,
        var unitSalePrice: Double? = null,
        var unitFullPrice: Double? = null,
        var referrerUnionId: String? = null,
        var lineItems: String? = null,
        var hasError: Boolean? = null,
        var errorMessage: String? = null,
        var utmSource: String? = null,
        var utmMedium: String? = null,
        var utmCampaign: String? = null,
        var referrer: String? = null,
        var additionalData: String? = null,
        var navigationSource: String? = null,
        var hasSourceTag: Boolean? = null,
        var sourceTag: String? = null
    ) : PageView(viewType = viewType, viewSubType = viewSubType, uniqueViewId = uniqueViewId)

    /** Localytics summary of the product page, sent when the page is left. */
    @JsonClass(generateAdapter = true)
    data class Localytics(
        var itemId: String? = null,
        var addedToBag: Boolean = false,
        var addedToWishlist: Boolean = false,
        var brandId: String? = null,
        var currencyCode: String? = null,
        var mainCategoryId: String? = null,
        var retailPrice: String? = null,
        var shippingAndReturnsViewed: Boolean = false,
        var shopTheLook: String? = null,
        var sizeModel: String? = null
    )

    /**
     * All three fields are non-null with no default, so the generated adapter rejects JSON that
     * lacks any of them.
     */
    @JsonClass(generateAdapter = true)
    data class AddToBag(
        val itemId: String,
        val retailPrice: String,
        val merchantId: String
    )

    /**
     * Like AddToBag but with a required source, and the price is kept as a String.
     */
    @JsonClass(generateAdapter = true)
    data class AddToWishList(
        val itemId: String,
        val retailPrice: String,
        val source: String,
        val merchantId: String
    )

    /**
     * Only currencyCode may be missing; it defaults to null.
     */
    @JsonClass(generateAdapter = true)
    data class BuyNow(
        val itemId: String,
        val retailPrice: String,
        val merchantId: String,
        val currencyCode: String? = null
    )

    /**
     * Keyed by productId, where the other event classes use itemId.
     */
    @JsonClass(generateAdapter = true)
    data class ItemRemove(
        val productId: String,
        val retailPrice: String,
        val source: String,
        val merchantId: String
    )

    companion object {
        const val TITLE_INDEX = 0
        const val BANNER_INDEX = 1

        // The fold and unfold values form a pair of opposite states.
        const val FOLD_STR = "fold"
        const val UNFOLD_STR = "unfold"
        // These two values are Chinese text, unlike the English values of the other constants.
        const val SOURCE_TYPE_RECOMMENDATION_TITLE = "相似推荐"
        const val SOURCE_TYPE_BRANDS_TITLE = "品牌推荐"
        const val RETURN_POLICY = "return policy"
        const val RECOMMENDATION_LOOK_LIKE = "recommendation"
        const val RECOMMENDATION_BRAND = "brandzone"

        // Both are "Product"; PDPPageView declares viewType and viewSubType as var, so callers can
        // replace these defaults after construction.
        private const val VIEW_SUB_TYPE = "Product"
        private const val VIEW_TYPE = "Product"
    }
}
