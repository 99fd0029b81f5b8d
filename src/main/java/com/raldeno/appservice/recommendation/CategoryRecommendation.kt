package com.raldeno.appservice.recommendation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Categories recommended to the user, read from the "entries" key. */
@JsonClass(generateAdapter = true)
data class CategoryRecommendation(@Json(name = "entries") val categories: List<Item>?) {
    @JsonClass(generateAdapter = true)
    data class Item(val id: Int)
}
