package com.raldeno.productslice.ui.compose.productcard

/**
 * Square thumbnails: 1.0f makes height equal width, and the blend colour stays null.
 */
object Default : ProductCardConfig(
    thumbnailAspectRatio = 1.0f
)
