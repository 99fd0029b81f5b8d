/*
 * UI state for a filter module that maps each facet type to its set of filter options.
 */
package com.raldeno.listingslice.filter.models

import com.raldeno.appservice.search.SearchResult

data class MultiGridModuleUiState(
    val grids: Map<SearchResult.Facet.Type, Set<FilterOption>>,
) : FilterModuleUiState() {
    /**
     * Returns the same map as grids.
     */
    val optionsByType: Map<SearchResult.Facet.Type, Set<FilterOption>> get() = grids
}
