package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.compose.fillBg

/** The fade that ends a collapsed brand story, from clear to the page background. */
@Composable
fun BrandStoryCollapse(modifier: Modifier = Modifier) {
    Box(modifier.background(Brush.verticalGradient(listOf(Color.Transparent, fillBg))))
}
