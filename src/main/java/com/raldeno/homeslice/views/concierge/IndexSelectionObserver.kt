/*
 * Watches a list's layout and reports, through onIndexSelected, the index of the item covering a
 * fixed position whenever that item changes.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class IndexSelectionObserver(
    private val state: LazyListState,
    private val index: Int,
    private val onIndexSelected: (Int) -> Unit
) {

    suspend fun observe() {

        // snapshotFlow re-reads the visible items after each layout change, and
        // distinctUntilChanged drops an item equal to the last one, so the callback fires only on
        // a change; observe suspends until its coroutine is cancelled.
        ItemCoveringIndexFlow(snapshotFlow(VisibleItemsProvider(state)), index)
            .distinctUntilChanged()
            .collect(
                IndexSelectionCollector(onIndexSelected)
            )
    }
}
