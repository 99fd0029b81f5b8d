package com.raldeno.listingslice.filter.models

/** One grid of options; [shouldShowAll] marks a grid long enough to fold behind "show all". */
data class GridModuleUiState(
    val options: Set<FilterOption>,
    val shouldShowAll: Boolean = false,
) : FilterModuleUiState() {
    val isExpandable: Boolean
        get() = shouldShowAll
}
