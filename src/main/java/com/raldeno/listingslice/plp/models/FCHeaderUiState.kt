package com.raldeno.listingslice.plp.models

/**
 * Header of a fashion concierge set listing: [title] over [subtitle], shown expanded until the
 * user collapses it.
 */
class FCHeaderUiState(
    title: String,
    subtitle: String,
    val isExpanded: Boolean = true,
) : ProductListingTitleModel(title) {

    init {
        this.subtitle = subtitle
    }

    fun isCollapsed(): Boolean = !isExpanded
}
