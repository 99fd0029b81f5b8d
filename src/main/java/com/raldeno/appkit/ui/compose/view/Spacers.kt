package com.raldeno.appkit.ui.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S

/** Space of [height] between items stacked vertically; a given [width] also takes that room across. */
@Composable
fun HorizontalSpacer(height: Dp = spacing_S, width: Dp = Dp.Unspecified) =
    if (width == Dp.Unspecified) com.raldeno.pandakit.ui.compose.HorizontalSpacer(height)
    else Spacer(modifier = Modifier.width(width).height(height))

/** Space of [width] between items placed side by side. */
@Composable
fun VerticalSpacer(width: Dp = spacing_S) {
    Spacer(modifier = Modifier.width(width))
}

/** Full-width line of [thickness]. */
@Composable
fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = fill6) {
    Box(modifier.fillMaxWidth().height(thickness).background(color))
}

/** Full-height line of [thickness]. */
@Composable
fun VerticalDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = fill6) {
    Box(modifier.fillMaxHeight().width(thickness).background(color))
}
