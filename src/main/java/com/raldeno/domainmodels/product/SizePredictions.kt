/*
 * Pairs a product id with an optional display order and size identifiers, all defaulting to null.
 */
package com.raldeno.domainmodels.product

data class SizePredictions(
    val productId: Int,
    val order: Int? = null,
    val sizeDescription: String? = null,
    val sizeId: String? = null,
    val sizeScaleId: String? = null
)
