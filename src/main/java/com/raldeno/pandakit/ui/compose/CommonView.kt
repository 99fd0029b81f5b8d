/*
 * Adds a blank vertical gap of the given height, defaulting to spacing_S, between items stacked in
 * a Compose column.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.raldeno.appkit.ui.compose.spacing_S

@Composable
fun HorizontalSpacer(height: Dp = spacing_S) {
    Spacer(modifier = Modifier.height(height))
}
