/*
 * Builds the brand title's layered background inside a constraint-aware box. An optional cropped
 * background image sits underneath. A full-size column is drawn on top of it, holding a gradient
 * strip and, below that, a solid fill. The gradient strip's height comes from the shared
 * headerHeight state. This code stores the box's maximum height there while the state is still 0
 * and leaves it unchanged afterwards.
 */
package com.raldeno.listingslice.plp.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.listingslice.plp.models.BrandTitleUiState

/**
 * renders the brand video's background image, covered by
 * a gradient that fades into the fill colour
 */
internal class BrandTitleContent(
    private val state: BrandTitleUiState,
    private val headerHeight: MutableIntState,
) {
    @Composable
    fun BoxWithConstraintsScope.renderContent() {
        val brandVideo = state.brandVideo
        val bgImageUrl = brandVideo?.bgImageUrl
        // The image appears only when a brand video with a background url exists, since
        // brandVideo?.bgImageUrl is null otherwise. Drawn first, it lies beneath the column drawn
        // after it.
        if (bgImageUrl != null) {
            GlideAsyncImage(
                model = bgImageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f / 2f)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop,
            )
        }
        // the first measured max height is kept for the gradient
        val currentHeight = headerHeight.intValue
        // Zero means unset, so only then is the current maximum height, in pixels, stored; a
        // nonzero value is written back unchanged. A zero maximum height leaves the state at 0, so
        // it is tried again on the next composition.
        headerHeight.intValue = if (currentHeight == 0)
            constraints.maxHeight
        else
            headerHeight.intValue
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The stored pixel height is converted to dp with the current density. The gradient
            // runs from fully transparent fill1 at the top to opaque fill1 at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = with(LocalDensity.current) { headerHeight.intValue.toDp() })
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(fill1.copy(alpha = 0f), fill1),
                        ),
                    )
            )
            // This box takes whatever height the gradient leaves. With a stored 600px and a later
            // maximum height of 800px, it is 200px tall; while they are equal, it gets no height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = fill1),
            )
        }
    }
}
