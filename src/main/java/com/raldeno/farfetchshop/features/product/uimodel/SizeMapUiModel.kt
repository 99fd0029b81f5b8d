/*
 * Pairs an optional size description with its position, defaulting to zero.
 */
package com.raldeno.farfetchshop.features.product.uimodel

data class SizeMapUiModel(
    val description: String? = null,
    val position: Int = 0
)
