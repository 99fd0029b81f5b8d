package com.raldeno.listingslice.plp.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes shared by the listing's product cards and their skeleton. */
internal object ProductCardDefaults {
    val imageHeight: Dp = 240.dp
}
