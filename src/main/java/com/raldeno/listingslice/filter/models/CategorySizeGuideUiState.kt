/*
 * Wraps the ordered list of size guide page states for one screen.
 */
package com.raldeno.listingslice.filter.models

data class CategorySizeGuideUiState(
    val guidePages: List<SizeGuideUiState>
)
