package com.raldeno.homeslice.views.concierge

import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.ui.compose.floorMod
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a collector of item indices so it can receive raw pager page numbers.
 */
class SpotLightMapCollector<T>(
    private val collector: FlowCollector<Int>,
    private val items: List<SpotlightItem>
) : FlowCollector<T> {

    /**
     * Page 1073741823 maps to index 0, and page 1073741824 maps to index 1.
     */
    override suspend fun emit(value: T) {
        // The pager starts in the middle of a large virtual range; map the page back to an item index
        collector.emit(floorMod(((value as Number).toInt() - 1073741823), items.size))
    }
}
