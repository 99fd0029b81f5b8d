/*
 * Draws one grey placeholder cell for a loading product grid: an image block, a stack of label
 * bars and a blank strip. Dividers are laid over the cell's edges according to its position, so
 * callers must pass the item's grid index.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalDivider

/**
 * Skeleton placeholder item for a lazy grid.
 */
internal object SkeletonGridItemLambda {
    @Composable
    fun LazyGridItemScope.skeletonGridItem(index: Int) {
        // IntrinsicSize.Min makes the Box as tall as the Column's minimum intrinsic height, which
        // gives the aligned dividers a bounded height to lay out against.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing_S + spacing_XXS + spacing_S_PLUS, bottom = spacing_S_PLUS)
                    .padding(horizontal = spacing_S_PLUS),
            ) {
                // Image placeholder. aspectRatio is width over height, so a block 100dp wide is
                // about 134dp tall (100 / 0.7486).
                Box(
                    modifier = Modifier
                        .padding(horizontal = spacing_XXS + spacing_XS_PLUS)
                        .fillMaxWidth()
                        .aspectRatio(0.74857146f)
                        .background(fill6),
                )
                // Draws one LabelItem for each entry of labelWidthList, converting each value to
                // Float.
                labelWidthList.forEach {
                    LabelItem(it.toFloat())
                }
                HorizontalSpacer(spacing_XXS)
                // An unfilled 22dp strip that only reserves height at the bottom of the cell.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(22.dp),
                )
            }
            // Items in the first row get a bottom divider, items in the left column a trailing one
            if (index < 2) HorizontalDivider(modifier = Modifier.align(Alignment.BottomCenter))
            // Traced through both checks: index 0 gets both dividers, 1 gets only the bottom one,
            // 2 gets only the trailing one, 3 gets none, and 4 gets only the trailing one again.
            if (index % 2 == 0) VerticalDivider(modifier = Modifier.align(Alignment.CenterEnd))
        }
    }
}
