package com.raldeno.domainmodels.product

/**
 * A material and its share in one part of a product.
 */
data class Composition(
    val productPart: ProductPart? = null,
    val material: String? = null,
    val value: String? = null,
) {
    enum class ProductPart {
        SOLE,
        OUTER,
        LINING
    }
}
