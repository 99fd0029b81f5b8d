package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonClass

/** A brand recommended to the user, with some of its products. */
@JsonClass(generateAdapter = true)
data class RecommendationBrand(
    val brandId: String?,
    val brandName: String?,
    val numberOfProducts: Int?,
    val dateRange: String?,
    val source: String?,
    val products: List<BrandProduct>?
)

/** A product shown for a recommended brand; images are the urls of its pictures. */
data class BrandProduct(
    val productId: String? = null,
    val images: List<String>? = null
)
