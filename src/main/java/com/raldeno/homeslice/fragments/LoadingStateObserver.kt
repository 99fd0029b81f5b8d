package com.raldeno.homeslice.fragments

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** Combines loading state with tooltip events and dispatches tooltip display. */
internal suspend fun observeLoadingState(fragment: HomeFragment) {
    fragment.homeAdapter.loadStateFlow
        .let { LoadingStateFlow(it, fragment) }
        .combine(fragment.homeViewModel.tooltipFlow, ::invokeTooltipState)
        .distinctUntilChanged()
        .collect(TooltipCollector(fragment))
}
