package com.raldeno.appservice.recommendation

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appservice.models.Image

/** Recommended brands, the entities they were picked for and how many brands match in total. */
data class BrandRecommendation(
    val totalItems: Int? = null,
    val entities: List<Entity>? = null,
    val brands: List<Brand>? = null,
) {
    /** The total number of matching brands, or the brands returned when the total is unknown. */
    fun count(): Int = totalItems ?: brands?.size ?: 0

    data class Entity(val sourceType: SourceType? = null, val name: String? = null, val brandId: String? = null) {
        @FallbackNullEnum
        enum class SourceType { RECENTLY_VIEWED_BRAND }
    }

    data class Brand(
        val id: Int? = null,
        val name: String? = null,
        val product: Product? = null,
        val quantity: Int? = null,
        val source: String? = null,
    )

    data class Product(val id: String? = null, val images: List<Image>? = null)
}
