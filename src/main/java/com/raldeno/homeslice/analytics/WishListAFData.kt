/*
 * Data holder whose properties map to af_ JSON keys, with defaults null, 0.0 and empty string.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WishListAFData(

		@Json(name = "af_content_id")
		var contentId: String? = null,

		@Json(name = "af_price")
		var price: Double? = 0.0,

		@Json(name = "af_currency")
		var currency: String? = ""
)
