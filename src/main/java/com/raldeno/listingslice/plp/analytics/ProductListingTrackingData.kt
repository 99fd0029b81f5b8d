/*
 * Gathers the analytics data of a listing page: a page view made on first use, whose mutable
 * fields its callers fill in, plus payload classes for wishlist, removal, AppsFlyer, Localytics,
 * brand page and opt-in events. Payloads marked JsonClass get generated Moshi adapters. The page
 * view also takes filter values through the FilterDataTrack interface.
 */
package com.raldeno.listingslice.plp.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.listingslice.filter.analytics.FilterDataTrack
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Tracking state of one product listing page and the payloads of its events. */
class ProductListingTrackingData : DataTrackable() {
    /** Created on first access, so every page-view setter fills the same view with this tracker's id. */
    val pageView by lazy { OmniListingPageView(uniqueViewId = uniqueViewId) }

    /** The page view of a product listing: what was listed, how it was reached and what it showed. */
    class OmniListingPageView(
        override var viewType: String = "Listing",
        override var viewSubType: String? = null,
        override val uniqueViewId: String,
    ) : PageView(viewType, viewSubType, uniqueViewId), FilterDataTrack {
        var viewGender: String? = null
        var listingName: String? = null
        var curatedSet: Int? = null
        var boutiqueId: Int? = null
        var strategy: String? = null
        var sidStrategy: String? = null
        /**
         * Product details are held as one string each rather than as lists, so callers pass the
         * values already joined.
         */
        var productIds: String? = null
        var productPrices: String? = null
        var productBrandIds: String? = null
        var productCategoryIds: String? = null
        var productStocks: String? = null
        var priceTypeText: String? = null
        var saleType: String? = null
        var sortOption: String? = null
        var allBrandsFeatured: Boolean = false
        var categoryIdList: String? = null
        var categoryNames: String? = null
        var designerIdList: String? = null
        var designerNames: String? = null
        var selectedPosition: Int? = null
        var searchResultsType: String? = null
        var searchKeyword: String? = null
        var searchType: String? = null
        var searchMethod: String? = null
        var searchEntry: String? = null
        var didYouMean: String? = null
        var suggestionType: String? = null
        var shareId: String? = null
        var filtersApplied: String? = null
        var filterType: String? = null

        /**
         * The FilterDataTrack callbacks write into filtersApplied and filterType, so filter code
         * can fill this page view without knowing its field names.
         */
        override fun setFilterValue(value: String?) {
            filtersApplied = value
        }

        override fun setFilterNames(names: String?) {
            filterType = names
        }
    }

    /**
     * The generated adapter uses the Kotlin property names as JSON keys, such as itemId.
     */
    @JsonClass(generateAdapter = true)
    data class AddToWishList(val itemId: String, val retailPrice: String, val source: String, val merchantId: String)

    @JsonClass(generateAdapter = true)
    data class ItemRemove(val productId: String, val retailPrice: String, val source: String, val merchantId: String)

    /**
     * The Json names set the AppsFlyer keys; price, for example, is written as af_price.
     */
    @JsonClass(generateAdapter = true)
    data class AppsFlyerWishList(
        @Json(name = "af_content_id") val id: String? = null,
        @Json(name = "af_price") val price: String? = null,
        @Json(name = "af_currency") val currency: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class Localytics(
        val searchTitle: String? = null,
        val categoryId: String? = null,
        val boutiqueId: String? = null,
        val brandId: String? = null,
        val setId: String? = null,
        val addedToWishlistCount: Int? = null,
        val entryType: String? = null,
        val userBenefits: String? = null
    )

    /** The AppsFlyer event of a listing view; ids are JSON arrays, e.g. ["42"]. */
    data class AppsFlyerListing(
        val searchTitle: String? = null,
        val brandId: String? = null,
        val setId: String? = null,
        val categoryId: String? = null,
        @Json(name = "af_content_type") val contentType: String? = null,
    ) {
        /**
         * This is a getter with no backing field, so the event name is not a constructor value and
         * every instance reports af_list_view.
         */
        val eventName: String get() = "af_list_view"
    }

    /**
     * The Json names rename the fields: event becomes tid, pageName becomes uniqueViewId and
     * interactionType becomes val. Unlike the payloads above, this class has no JsonClass
     * annotation, so no adapter is generated for it.
     */
    data class BrandPageAction(
        @Json(name = "tid") val event: Int,
        @Json(name = "uniqueViewId") val pageName: String,
        @Json(name = "val") val interactionType: String? = null,
        val brandId: String? = null,
        val brandIds: String? = null
    )

    /**
     * This class has no JsonClass annotation either. Its property names already match the keys tid
     * and uniqueViewId that BrandPageAction maps to.
     */
    data class ListingPageOptInPageAction(
        val tid: Int,
        val uniqueViewId: String,
        val hasError: Boolean,
        val errorMessage: String? = null
    )
}
