/*
 * Sealed card style: a thumbnail aspect ratio plus an optional blend colour, which is null by
 * default.
 */
package com.raldeno.productslice.ui.compose.productcard

import androidx.compose.ui.graphics.Color

sealed class ProductCardConfig(
    val thumbnailAspectRatio: Float,
    val thumbnailBlendColor: Color? = null
)
