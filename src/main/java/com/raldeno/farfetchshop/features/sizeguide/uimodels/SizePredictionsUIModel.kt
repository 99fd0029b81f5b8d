/*
 * Holds one size prediction: an order plus size and scale descriptions, all optional.
 */
package com.raldeno.farfetchshop.features.sizeguide.uimodels

data class SizePredictionsUIModel(
    val order: Int? = null,
    val sizeDescription: String? = null,
    val scaleDescription: String? = null,
)
