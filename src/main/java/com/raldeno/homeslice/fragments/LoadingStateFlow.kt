package com.raldeno.homeslice.fragments

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that emits loading state changes derived from Paging load state. */
internal class LoadingStateFlow(
    private val source: Flow<CombinedLoadStates>,
    private val fragment: HomeFragment,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a new collection of source through a fresh LoadingStateCollector.
        source.collect(LoadingStateCollector(collector, fragment))
    }
}
