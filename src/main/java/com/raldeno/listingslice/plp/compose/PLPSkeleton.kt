/*
 * Draws a loading placeholder for a product listing page: gray blocks under one shimmer effect
 * stand in for a label row, a refine bar and a two-column grid of cards. PLPSkeleton lays out
 * these parts from top to bottom. LabelItem and FilterItem each draw a single block, and their
 * sizes come from the two top-level tables, so editing labelWidthList or refineBarWidthMap
 * reshapes the skeleton without touching the layout code.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.pandakit.ui.compose.shimmer

/**
 * Each key is a block width and each value is the gap after it. Entries are drawn in insertion
 * order, which mapOf keeps. Keys must stay distinct, because a repeated key would replace the
 * earlier entry. The 0 dp key makes a flexible spacer instead of a block.
 */
private val refineBarWidthMap = mapOf(
    32.dp to Spacing_M,
    43.dp to Spacing_M,
    53.dp to 0.dp,
    0.dp to 0.dp, // weight
    15.dp to Spacing_XXS,
    34.dp to 0.dp
)

/**
 * These are fractions of the 91 dp label cell, reused in a cycle: item 5 takes index 5 % 4 = 1,
 * which gives a full-width block.
 */
internal val labelWidthList = listOf(0.8f, 1f, 0.63870966f, 0.47096774f)

@Composable
private fun RowScope.FilterItem(width: Dp, spacing: Dp) {
    // A zero width marks the flexible slot: weight(1f) takes the row's leftover space and pushes
    // the later blocks to the right edge.
    if (width > 0.dp) {
        Box(
            Modifier
                .size(width, 14.dp)
                .background(Fill6)
        )
        VerticalSpacer(spacing)
    } else {
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
internal fun LabelItem(fraction: Float) {
    HorizontalSpacer()
    Box(
        Modifier
            .fillMaxWidth(fraction)
            .height(14.dp)
            .background(Fill6)
    )
}

@Composable
fun PLPSkeleton(showRow: Boolean = true) {
    // The shimmer is applied once here, so every block below animates together.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FillBg)
            .shimmer(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showRow) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Spacing_S),
                horizontalArrangement = Arrangement.spacedBy(Spacing_S),
                userScrollEnabled = false
            ) {
                // Ten fixed placeholders; with scrolling off, the count only needs to overfill the
                // row. A lazy row gives its items unbounded width, so the box fixes the width that
                // the label's fraction is taken of (the 91 dp of the list placeholder).
                items(10) {
                    Box(Modifier.size(91.dp, 24.dp)) {
                        LabelItem(fraction = labelWidthList[it % labelWidthList.size])
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .padding(
                        horizontal = Spacing_S,
                        vertical = Spacing_S_PLUS
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                refineBarWidthMap.entries.forEach {
                    FilterItem(it.key, it.value)
                }
            }
        }
        // The grid is always drawn, even when showRow is false. Two fixed columns of four items
        // give two rows of blocks at card-image height.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            userScrollEnabled = false
        ) {
            items(4) {
                Box(Modifier.height(ProductCardDefaults.imageHeight)) {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(Fill6)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PLPSkeletonPreview() {
    // This uses the default showRow = true, so the preview shows every part.
    PLPSkeleton()
}
