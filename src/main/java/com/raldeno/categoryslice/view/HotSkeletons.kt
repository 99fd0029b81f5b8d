/*
 * Draws loading placeholders for the hot brands block and for a hot category tile, using fill6
 * boxes only. Brand tags are drawn as two rows of four rounded pills under a title bar. A category
 * tile is drawn as a square above a shorter name bar, with the caller's modifier setting its size.
 */
package com.raldeno.categoryslice.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS

/** Placeholder of [HotBrands]: a title bar above two rows of pill-shaped brand tags. */
@Composable
internal fun HotBrandsSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(spacing_S_PLUS)) {
        Box(Modifier.size(width = 72.dp, height = 15.dp).background(fill6))
        // Two rows of four pills give eight tags; each row is 4 × 72dp plus three spacing_XS_PLUS
        // gaps wide.
        repeat(2) {
            Row(horizontalArrangement = Arrangement.spacedBy(spacing_XS_PLUS)) {
                repeat(4) {
                    // The 100dp radius is larger than half of the 38dp height, so each pill gets
                    // fully round ends.
                    Box(Modifier.size(width = 72.dp, height = 38.dp).background(fill6, RoundedCornerShape(100.dp)))
                }
            }
        }
    }
}

/** Placeholder of one hot category tile: a square image above its name. */
@Composable
internal fun HotCategorySkeleton(modifier: Modifier = Modifier) {
    // End and bottom padding act as the gaps between tiles, since the tile adds no spacing of its
    // own.
    Column(modifier.padding(end = spacing_XS_PLUS, bottom = spacing_S_PLUS)) {
        // aspectRatio(1F) makes the height equal the width, e.g. 100dp by 100dp for a 100dp tile.
        Box(Modifier.fillMaxWidth().aspectRatio(1F).background(fill6))
        // The name bar spans 60% of the tile width and is 12dp high.
        Box(Modifier.padding(top = spacing_XS_PLUS).fillMaxWidth(0.6F).height(12.dp).background(fill6))
    }
}
