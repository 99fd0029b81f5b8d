package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

/**
 * Supplies the items currently visible in [state].
 *
 * @param [state] The [LazyListState].
 */
internal class VisibleItemsProvider(
    private val state: LazyListState
) : () -> List<LazyListItemInfo> {

    /**
     * Read inside snapshotFlow, so any change to the visible items makes that flow emit again.
     */
    override operator fun invoke(): List<LazyListItemInfo> = state.layoutInfo.visibleItemsInfo
}
