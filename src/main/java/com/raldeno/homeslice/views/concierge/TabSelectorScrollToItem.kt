/*
 * Brings a visible tab to offsetAdjust pixels from the viewport start: an offset of 120 with an
 * adjustment of 16 scrolls by 104.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

class TabSelectorScrollToItem(
    private val state: LazyListState,
    private val index: Int,
    private val offsetAdjust: Float
) {

    suspend operator fun invoke() {
        val item = state.layoutInfo.visibleItemsInfo.find { it.index == index }
        // Nothing happens when the tab is off screen or a scroll is already running.
        if (item != null && !state.isScrollInProgress) {
            state.scrollBy(item.offset - offsetAdjust)
        }
    }
}
