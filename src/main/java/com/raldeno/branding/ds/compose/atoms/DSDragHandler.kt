/*
 * Draws a small fixed-size bar with rounded corners. Its width, height and corner radius come from
 * the theme's handler values, and its fill is the brand1 color at 40% alpha.
 */
package com.raldeno.branding.ds.compose.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.handlerCorner
import com.raldeno.branding.theme.handlerHeight
import com.raldeno.branding.theme.handlerWidth

@Composable
fun DSDragHandler(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so its padding or size constraints are
    // applied before the fixed handler width and height.
    Box(
        modifier = modifier
            .width(handlerWidth)
            .height(handlerHeight)
            .background(
                color = Colors.brand1.copy(alpha = 0.4f),
                shape = RoundedCornerShape(handlerCorner)
            )
    )
}
