/*
 * Watches the pager from a coroutine. Each snapshot change of the current page becomes an item
 * index that is passed to SpotLightSelectionCollector along with selectedState.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.raldeno.homeslice.models.SpotlightItem
import com.google.accompanist.pager.PagerState

class SpotLightPagerEffect(
    private val pagerState: PagerState,
    private val items: List<SpotlightItem>,
    private val selectedState: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        SpotLightPageFlow(snapshotFlow(SpotLightCurrentPage(pagerState)), items)
            .collect(SpotLightSelectionCollector(items, selectedState))
    }
}
