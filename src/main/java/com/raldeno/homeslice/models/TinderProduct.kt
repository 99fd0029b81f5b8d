package com.raldeno.homeslice.models

import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** A card of the tinder module: the product and the two lines shown under its image. */
data class TinderProduct(
    val title: String,
    val subtitle: String,
    val productItem: ProductItemUiModel
)
