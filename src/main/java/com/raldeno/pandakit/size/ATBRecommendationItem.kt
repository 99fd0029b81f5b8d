package com.raldeno.pandakit.size

import com.squareup.moshi.JsonClass

/** A product recommended after add to bag; prices come formatted. */
@JsonClass(generateAdapter = true)
data class ATBRecommendationItem(
    val productId: String,
    val imageUrl: String,
    val brandName: String,
    val price: String,
    val originalPrice: String? = null,
    val shortDescription: String? = null,
) {
    val normalPrice: String get() = price

    /** The struck-through price, shown only when the product is discounted. */
    val deletedPrice: String? get() = originalPrice
}

/** The recommendations passed to the add-to-bag recommendation sheet. */
@JsonClass(generateAdapter = true)
data class ATBRecommendationParameter(val list: List<ATBRecommendationItem>) {
    val recommendations: List<ATBRecommendationItem> get() = list
}
