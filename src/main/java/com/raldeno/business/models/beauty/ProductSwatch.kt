package com.raldeno.business.models.beauty

/**
 * Get product variants swatches (sizes and colors)
 */
data class ProductSwatch(
    val productId: Int?,
    val colorName: String? = null,
    val assetUrl: String? = null,
    val sizeName: String? = null,
)
