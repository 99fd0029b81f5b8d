package com.raldeno.homeslice.fragments

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Paging load state changes to a loading flag.
 *
 * The flag is true only while refreshing with no items in the adapter.
 */
internal class LoadingStateCollector(
    private val collector: FlowCollector<Boolean>,
    private val fragment: HomeFragment,
) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        // Only a refresh with an empty adapter counts as loading. A refresh over existing items
        // emits false.
        val isLoading = value.refresh is LoadState.Loading &&
            fragment.homeAdapter.itemCount == 0
        collector.emit(isLoading)
    }
}
