/*
 * Provides the shimmer modifier. An infinite transition moves a progress value from 0 to 1 every
 * 1200 ms. The draw step turns that progress into the x position of a white gradient band painted
 * over the content.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * One full sweep takes this long. RepeatMode.Restart then jumps back to the left instead of
 * sweeping back.
 */
private const val SHIMMER_DURATION_MS = 1200
private const val SHIMMER_BAND_PX = 400F

/**
 * Sweeps a light band left to right over the content, the loading look of skeleton placeholders.
 */
fun Modifier.shimmer(): Modifier = composed {
    val progress = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0F,
        targetValue = 1F,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = SHIMMER_DURATION_MS, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerProgress"
    )
    drawWithContent {
        // The content is drawn first, so the band lies on top of it.
        drawContent()
        // x runs from -400 to width + 400, and the band spans from x - 400 to x. The band is fully
        // off-screen at both ends of the sweep. For example, with width 600 and progress 0.5, x =
        // -400 + 1400 × 0.5 = 300, so the band covers -100 to 300.
        val x = -SHIMMER_BAND_PX + (size.width + 2 * SHIMMER_BAND_PX) * progress.value
        // A drawRect with no size covers the whole node. Outside the band, the gradient's clamped
        // transparent ends leave the content unchanged.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.6F), Color.Transparent),
                start = Offset(x - SHIMMER_BAND_PX, 0F),
                end = Offset(x, 0F)
            )
        )
    }
}
