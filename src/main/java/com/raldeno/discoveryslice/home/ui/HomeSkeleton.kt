/*
 * Draws a loading placeholder: a shimmering column on the fill background with a row of tab-shaped
 * blocks above the listing skeleton. The column swallows taps without a ripple, and the preview
 * renders the same composable.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.discoveryslice.listing.ui.ListingSkeleton
import com.raldeno.pandakit.ui.compose.shimmer

@Composable
fun HomeSkeleton() = Column(modifier = Modifier
    .background(color = fillBg)
    .fillMaxWidth()
    .shimmer()
    .clickNoIndication {
        // Consumes clicks so they do not reach the content underneath
    }) {
    // Emitted first, so the tab placeholders sit above the listing placeholder.
    TabSkeleton()
    ListingSkeleton(false)
}

@Composable
private fun TabSkeleton() = LazyRow(
    horizontalArrangement = Arrangement.spacedBy(Spacing_M),
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = Spacing_S_PLUS, top = Spacing_XS)
) {
    // Six fixed blocks, each 48 by 32 dp. The 16 dp corner radius is half the height, so the ends
    // are fully rounded.
    items(count = 6) {
        // Uses the current content color at 12% alpha, so the blocks adapt to the surrounding
        // color.
        Box(modifier = Modifier.size(48.dp, 32.dp).clip(RoundedCornerShape(16.dp))
            .background(color = LocalContentColor.current.copy(alpha = 0.12f)))
    }
}

@Preview
@Composable
fun HomeLoadingScreenPreview() = HomeSkeleton()
