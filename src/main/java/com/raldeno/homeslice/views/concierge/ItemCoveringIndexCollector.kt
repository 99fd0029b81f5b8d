/*
 * Narrows each snapshot of visible items to a single item that covers a position along the list's
 * layout axis, and passes that item downstream.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the first item whose span (offset to offset + size) contains [index].
 */
class ItemCoveringIndexCollector(
    private val collector: FlowCollector<LazyListItemInfo>,
    private val index: Int
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {

        // When no item covers the position, firstOrNull yields null and this snapshot emits
        // nothing.
        value
            .firstOrNull {
                val offset = it.offset.toInt()
                val end = it.offset.toInt() + it.size

                // Both ends of the range are included, so a position on a shared boundary matches
                // the earlier item: with offset 0, size 100 and index 100 the first item matches,
                // and the next item starting at 100 is never checked.
                index in offset..end
            }?.run {

                collector.emit(this)
            }
    }
}
