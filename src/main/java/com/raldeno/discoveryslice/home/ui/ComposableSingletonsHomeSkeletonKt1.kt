/*
 * Draws one placeholder item of the home skeleton. It is a fixed 56 by 28 dp column holding a
 * filled bar and, for index zero only, a divider beneath the bar.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.view.HorizontalDivider

object ComposableSingletonsHomeSkeletonKt1 {
    @Composable
    fun LazyItemScope.renderHomeSkeletonItem(index: Int) {
        // The bar takes 22 of the 28 dp height, leaving 6 dp for the spacing_XXS gap and the 2 dp
        // divider, which only item 0 has.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.size(width = 56.dp, height = 28.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                spacing_XXS
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // fillMaxWidth stretches the bar across the full 56 dp column width.
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .background(fill6)
            )
            // Only the first item gets a divider below it
            if (index == 0) {
                HorizontalDivider(thickness = 2.dp)
            }
        }
    }
}
