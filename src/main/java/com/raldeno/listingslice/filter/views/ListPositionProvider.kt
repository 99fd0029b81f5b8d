/*
 * Each call samples the LazyListState as a pair of first visible item index and scroll-in-progress
 * flag.
 */
package com.raldeno.listingslice.filter.views

import androidx.compose.foundation.lazy.LazyListState

internal class ListPositionProvider(
    private val state: LazyListState,
) : () -> Pair<Int, Boolean> {
    override operator fun invoke(): Pair<Int, Boolean> = state.firstVisibleItemIndex to state.isScrollInProgress
}
