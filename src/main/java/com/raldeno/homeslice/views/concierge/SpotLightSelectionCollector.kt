package com.raldeno.homeslice.views.concierge

import androidx.compose.runtime.MutableState
import com.raldeno.homeslice.models.MoreItem
import com.raldeno.homeslice.models.SpotlightItem
import kotlinx.coroutines.flow.FlowCollector

/** Marks the state selected while the item at the emitted index is the "more" item. */
class SpotLightSelectionCollector(
    private val items: List<SpotlightItem>,
    private val selectedState: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        selectedState.value = items.getOrNull(value) is MoreItem
    }
}
