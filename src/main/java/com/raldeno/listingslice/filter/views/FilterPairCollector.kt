package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Records the emitted index unless [indexLocked] is set; a `true` flag clears focus,
 * otherwise the lock is released.
 */
internal class FilterPairCollector(
    private val focusManager: FocusManager,
    private val indexLocked: MutableState<Boolean>,
    private val firstIndexState: MutableIntState,
) : FlowCollector<Pair<Int, Boolean>> {
    override suspend fun emit(value: Pair<Int, Boolean>) {
        val (index, isScrolling) = value
        // The lock is tested before it is released below, so the emission that unlocks does not
        // record its own index.
        if (!indexLocked.value) {
            firstIndexState.intValue = index
        }
        if (isScrolling) {
            focusManager.clearFocus()
        } else {
            indexLocked.value = false
        }
    }
}
