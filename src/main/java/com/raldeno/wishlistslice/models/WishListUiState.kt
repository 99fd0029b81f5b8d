/*
 * Holds the wish list screen state and derives which filters are selected from each FilterItem's
 * second component.
 */
package com.raldeno.wishlistslice.models

data class WishListUiState(
        val isFailure: Boolean = false,
        val isSwipeRefresh: Boolean = false,
        val stock: FilterItem,
        val discount: FilterItem,
        val confirm: FilterItem,
        val items: List<WishListItem>
) {
    /**
     * Confirm is left out here, so it never appears in this list.
     */
    val activeFilters = listOf(
            stock,
            discount
    ).filter { (_, selected, _) -> selected }

    /**
     * Unlike activeFilters, confirm is checked, so this can be true while activeFilters is empty.
     */
    val hasActiveFilter: Boolean = listOf(
            stock,
            discount,
            confirm
    ).any { (_, selected, _) -> selected }
}
