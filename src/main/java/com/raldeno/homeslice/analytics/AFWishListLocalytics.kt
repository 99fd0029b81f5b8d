/*
 * Moshi-mapped holder of a content id, price and currency under the af_content_id, af_price and
 * af_currency JSON keys.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AFWishListLocalytics(
    @Json(name = "af_content_id") var contentId: String? = null,
    @Json(name = "af_price") var price: Double? = 0.0,
    @Json(name = "af_currency") var currency: String? = ""
)
