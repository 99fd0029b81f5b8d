package com.raldeno.listingslice.plp.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Tracking state of one product listing page and the payloads of its events. */
class ProductListingTrackingData : DataTrackable() {

    @JsonClass(generateAdapter = true)
    data class AddToWishList(val itemId: String, val retailPrice: String, val source: String, val merchantId: String)

    @JsonClass(generateAdapter = true)
    data class ItemRemove(val productId: String, val retailPrice: String, val source: String, val merchantId: String)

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

    data class BrandPageAction(
        @Json(name = "tid") val event: Int,
        @Json(name = "uniqueViewId") val pageName: String,
        @Json(name = "val") val interactionType: String? = null,
        val brandId: String? = null,
        val brandIds: String? = null
    )

    data class ListingPageOptInPageAction(
        val tid: Int,
        val uniqueViewId: String,
        val hasError: Boolean,
        val errorMessage: String? = null
    )
}
