/*
 * Wraps a flow of virtual pager pages so that collectors receive item indices instead, by routing
 * each value through SpotLightMapCollector.
 */
package com.raldeno.homeslice.views.concierge

import com.raldeno.homeslice.models.SpotlightItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpotLightPageFlow(
    private val flow: Flow<Int>,
    private val items: List<SpotlightItem>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(SpotLightMapCollector(collector, items))
    }
}
