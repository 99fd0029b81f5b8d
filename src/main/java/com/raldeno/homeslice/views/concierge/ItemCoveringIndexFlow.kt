/*
 * A cold flow that turns a stream of visible-item lists into a stream of the items covering a
 * fixed position.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemCoveringIndexFlow(
    private val flow: Flow<List<LazyListItemInfo>>,
    private val index: Int
) : Flow<LazyListItemInfo> {

    override suspend fun collect(collector: FlowCollector<LazyListItemInfo>) {

        // Each collect starts a fresh collection of the upstream flow, wrapping the caller's
        // collector so that filtering happens inline on each list.
        flow.collect(
            ItemCoveringIndexCollector(
                collector,
                index
            )
        )
    }
}
