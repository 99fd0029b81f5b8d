/*
 * Groups the per-product shipping options with one eddSource value, and products defaults to
 * empty.
 */
package com.raldeno.tracking.models.productShippingOptions

data class ProductShippingOptions(
    val eddSource: String? = null,
    val products: List<ProductDetailShippingOptions>? = emptyList()
)
