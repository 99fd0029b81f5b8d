/*
 * Draws a loading placeholder for a content feed as SKELETON_ROWS rows of SKELETON_COLUMNS
 * equal-width cards. Each card is a rounded 3:4 image block above a full-width and a half-width
 * text bar, all in one faint tint. When asked, the shimmer is applied once to the outer column, so
 * every card animates together.
 */
package com.raldeno.discoveryslice.listing.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.pandakit.ui.compose.shimmer

private const val SKELETON_ROWS = 3
private const val SKELETON_COLUMNS = 2

/**
 * Placeholder of a content feed listing: rows of two cards, each an image above two text lines.
 * [shimmer] is false when an enclosing skeleton already shimmers.
 */
@Composable
fun ListingSkeleton(shimmer: Boolean = true) {
    // A 12% tint of the current content colour, so the blocks follow the theme's text colour.
    val color = LocalContentColor.current.copy(alpha = 0.12f)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing_S_PLUS, vertical = Spacing_S_PLUS)
            .then(if (shimmer) Modifier.shimmer() else Modifier),
        verticalArrangement = Arrangement.spacedBy(Spacing_S_PLUS)
    ) {
        repeat(SKELETON_ROWS) {
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing_XS)) {
                repeat(SKELETON_COLUMNS) {
                    // weight(1f) splits the row width equally, so both cards stay the same width
                    // on any screen.
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Spacing_XS)) {
                        Box(Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(4.dp)).background(color))
                        Box(Modifier.fillMaxWidth().height(14.dp).background(color))
                        Box(Modifier.fillMaxWidth(0.5f).height(14.dp).background(color))
                    }
                }
            }
        }
    }
}
