/*
 * Sizes the empty-filter placeholder in a lazy grid to the shared height minus a fixed top bar
 * height and padding.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.max

internal class EmptyFilterSection(private val height: MutableState<Int>) {

    @Composable
    fun LazyGridItemScope.EmptyFilterSection() {
        FilterEmptyView(
            modifier = Modifier
                .height(
                    max(0, height.value - TOP_BAR_HEIGHT - TOP_BAR_PADDING).dp
                )
        )
    }

    private companion object {
        private const val TOP_BAR_HEIGHT = 88
        private const val TOP_BAR_PADDING = 62
    }
}
