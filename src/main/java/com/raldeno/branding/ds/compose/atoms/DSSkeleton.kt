/*
 * Shows a loading placeholder filled with a horizontal gradient. The gradient is opaque at both
 * ends and 20% alpha in the middle, and it slides along the x axis without stopping. One infinite
 * transition produces a float, and each frame places the gradient's start and end points from that
 * value.
 */
package com.raldeno.branding.ds.compose.atoms

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.cornerM

/**
 * A composable function that represents a skeleton placeholder for loading states.
 *
 * @param modifier The modifier to apply to the skeleton.
 * @param shape The shape of the skeleton.
 * @param color The base color of the skeleton.
 */
@Composable
fun DSSkeleton(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(cornerM),
    color: Color = Colors.brand5
) {
    // The value runs linearly from 0 to 1000 over 1200 ms, then restarts at 0 and repeats.
    val startOffsetX = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // The gradient spans 200 px and ends at the animated x. At value 600 it runs from x 400 to
    // 600, with the faint color at 500. Outside that span, clamp tiling fills the shape with the
    // opaque color.
    Box(
        modifier = modifier.background(
            shape = shape,
            brush = Brush.linearGradient(
                colors = listOf(
                    color.copy(alpha = 1f),
                    color.copy(alpha = 0.2f),
                    color.copy(alpha = 1f)
                ),
                start = Offset(startOffsetX.value - 200, 0f),
                end = Offset(startOffsetX.value, 0f)
            )
        )
    )
}
