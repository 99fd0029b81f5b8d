/*
 * Draws soft shadows in Compose through the framework Paint, whose BlurMaskFilter blurs a filled
 * path or rounded rectangle drawn at an offset. ColoredShadowBox applies one ShadowStyle preset
 * through drawBehind, so the shadow sits beneath the box's content.
 */
package com.raldeno.appkit.ui.views.shadow

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/** Shadow presets: offset in px, opacity and blur radius. */
enum class ShadowStyle(val offset: IntOffset, val alpha: Float, val radius: Dp) {
    /**
     * Offsets are raw pixels passed to canvas.translate, so unlike the radius they do not scale
     * with density.
     */
    SMALL(IntOffset(0, 2), 0.06f, 4.dp),
    LARGE(IntOffset(0, 4), 0.1f, 12.dp)
}

/**
 * Draws a blurred shadow of [color] behind [path], or behind the whole area with corners of
 * [borderRadius] when there is no path.
 */
fun DrawScope.drawColoredShadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    alpha: Float = 0.06f,
    offset: IntOffset = IntOffset.Zero,
    shadowRadius: Dp = 6.dp,
    path: Path? = null
) {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        // The alpha argument replaces the colour's own alpha.
        this.color = color.copy(alpha = alpha).toArgb()
        // A radius of 0 dp leaves out the mask filter, which draws a hard-edged shape.
        if (shadowRadius > 0.dp) maskFilter = BlurMaskFilter(shadowRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    drawIntoCanvas { canvas ->
        canvas.save()
        canvas.translate(offset.x.toFloat(), offset.y.toFloat())
        if (path != null) {
            canvas.drawPath(path, paint)
        } else {
            // Without a path, the rectangle covers the whole drawing area and the blur spreads
            // past its edges.
            canvas.drawRoundRect(0f, 0f, size.width, size.height, borderRadius.toPx(), borderRadius.toPx(), paint)
        }
        canvas.restore()
    }
}

/** A box with a [shadowStyle] shadow behind its rounded ([cornerRadius]) bounds. */
@Composable
fun ColoredShadowBox(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    shadowStyle: ShadowStyle = ShadowStyle.SMALL,
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(
        modifier = Modifier.drawBehind {
            drawColoredShadow(
                borderRadius = cornerRadius,
                alpha = shadowStyle.alpha,
                offset = shadowStyle.offset,
                shadowRadius = shadowStyle.radius
            )
        }.then(modifier),
        content = content
    )
}
