/*
 * Adds a modifier that paints a coloured shadow behind the content. Alpha, offset and radius come
 * from a ShadowStyle, and the corner radius comes from the caller.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.appkit.ui.views.shadow.drawColoredShadow

/** Draws the shadow of [style] behind the content, with corners of [cornerRadius]. */
fun Modifier.drawShadowBehind(style: ShadowStyle = ShadowStyle.SMALL, cornerRadius: Dp = 0.dp): Modifier =
    drawBehind {
        // This runs on every draw, before the content, so the content covers the shadow wherever
        // they overlap.
        drawColoredShadow(
            borderRadius = cornerRadius,
            alpha = style.alpha,
            offset = style.offset,
            shadowRadius = style.radius
        )
    }
