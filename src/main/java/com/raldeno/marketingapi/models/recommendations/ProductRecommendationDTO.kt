/*
 * Holds a recommendation id with an optional, null-defaulting list of scored product entries.
 */
package com.raldeno.marketingapi.models.recommendations

import com.google.gson.annotations.SerializedName

data class ProductRecommendationDTO(
    val id: String,
    var products: List<ProductItemDTO>? = null
) {
    data class ProductItemDTO(
        @SerializedName("product")
        val productDTO: ProductDTO,
        val score: Double
    )

    data class ProductDTO(
        val id: String
    )
}
