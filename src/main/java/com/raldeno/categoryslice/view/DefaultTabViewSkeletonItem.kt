/*
 * Draws a shimmering placeholder for the default category tab: a hot-brands block, then a 72 by 15
 * dp title bar, then a grid of category placeholders. The shimmer modifier is applied to the outer
 * column after its start and top padding.
 */
package com.raldeno.categoryslice.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.pandakit.ui.compose.shimmer

/**
 * simple skeleton views to mock default category content
 */
internal val DefaultTabViewSkeletonItem: @Composable LazyGridItemScope.() -> Unit = {
    Column(
        Modifier
            .padding(
                start = spacing_S_PLUS,
                top = spacing_M,
            )
            .shimmer()
    ) {
        // HotBrandsSkeleton
        HotBrandsSkeleton()

        // HotCategoryTitleSkeleton
        Box(
            Modifier
                .padding(
                    top = 27.dp,
                    bottom = spacing_XS_PLUS,
                )
                .size(
                    width = 72.dp,
                    height = 15.dp,
                )
                .background(fill6)
        )

        // Three rows of three placeholders give nine category cells.
        repeat(3) {
            Row(Modifier.padding(end = spacing_XS_PLUS)) {
                repeat(3) {
                    // Each cell has the same weight, so each takes one third of the row's width
                    // left after the end padding.
                    HotCategorySkeleton(Modifier.weight(1f))
                }
            }
        }
    }
}
