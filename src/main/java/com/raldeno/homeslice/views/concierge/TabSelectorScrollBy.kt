/*
 * Scrolls the tab list by the negated distance, so a positive distance moves toward the start.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

class TabSelectorScrollBy(
    private val state: LazyListState,
    private val distance: Float
) {

    suspend operator fun invoke() {
        state.scrollBy(-distance)
    }
}
