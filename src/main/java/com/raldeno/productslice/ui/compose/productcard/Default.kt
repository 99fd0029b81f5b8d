package com.raldeno.productslice.ui.compose.productcard

import com.raldeno.appkit.ui.compose.Fill6

/**
 * Square thumbnails: 1.0f makes height equal width, and the blend colour stays null.
 */
object Default : ProductCardConfig(
    thumbnailAspectRatio = 1.0f
)

/** Square thumbnails drawn in the card's fill colour. */
object Blended : ProductCardConfig(
    thumbnailAspectRatio = 1.0f,
    thumbnailBlendColor = Fill6
)
