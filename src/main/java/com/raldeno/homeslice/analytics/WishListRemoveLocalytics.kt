/*
 * Mutable wish-list removal record for Moshi code generation; every field has a default.
 */
package com.raldeno.homeslice.analytics

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class WishListRemoveLocalytics(
	var productId: String? = null,
	var retailPrice: Double? = 0.0,
	var source: String = "",
	var merchantId: String? = null
)
