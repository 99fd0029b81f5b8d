/*
 * Mutable data holder. source is non-null with default "", and retailPrice defaults to 0.0.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WishListLocalytics(
		var itemId: String? = null,
		var retailPrice: Double? = 0.0,
		var source: String = "",
		var merchantId: String? = null
)
