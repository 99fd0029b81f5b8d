/*
 * Adapts a stream of list items to a plain callback by passing each emitted item's index to
 * onIndexSelected.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.flow.FlowCollector

internal class IndexSelectionCollector(
    private val onIndexSelected: (Int) -> Unit
) : FlowCollector<LazyListItemInfo> {

    override suspend fun emit(value: LazyListItemInfo) {

        onIndexSelected(value.index)
    }
}
