/*
 * Draws a fixed loading placeholder for an article: a full-width 3:4 cover block, then a 70%-wide
 * title bar and TEXT_LINES body bars, all in one faint tint. A single shimmer on the outer column
 * animates every block together. It takes no input or state, so it can stand in while the article
 * loads.
 */
package com.raldeno.discoveryslice.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.pandakit.ui.compose.shimmer

private const val TEXT_LINES = 4

/** Placeholder of an article while it loads: the cover, the title and a few text lines. */
@Composable
fun ArticleSkeleton() {
    // A 12% tint of the current content colour, so the blocks follow the theme's text colour.
    val color = LocalContentColor.current.copy(alpha = 0.12f)
    Column(Modifier.fillMaxSize().shimmer(), verticalArrangement = Arrangement.spacedBy(Spacing_S)) {
        Box(Modifier.fillMaxWidth().aspectRatio(0.75f).background(color))
        Column(Modifier.padding(horizontal = Spacing_M), verticalArrangement = Arrangement.spacedBy(Spacing_S)) {
            Box(Modifier.fillMaxWidth(0.7f).height(22.dp).background(color))
            repeat(TEXT_LINES) { Box(Modifier.fillMaxWidth().height(14.dp).background(color)) }
        }
    }
}
