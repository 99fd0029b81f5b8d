package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.GridModuleUiState

/** The filter value of a discount facet value; null when it carries none. */
fun getDiscountValue(value: SearchResult.Facet.Value): String? = value.value?.takeIf { it.isNotEmpty() }

/** The discount grid, one option per discount value; null without a discount facet. */
fun getDiscountModule(facets: List<SearchResult.Facet>): GridModuleUiState? =
    facets.firstOrNull { it.type == SearchResult.Facet.Type.DISCOUNT }?.values
        ?.mapNotNull { v -> getDiscountValue(v)?.let { FilterOption(name = v.description ?: it, value = it) } }
        ?.takeIf { it.isNotEmpty() }
        ?.let { GridModuleUiState(options = it.toSet()) }

/**
 * The brand grid: the [selectedIds] brands first, then the favourite ones, then the rest of the
 * facet; null without brand values. "Show all" opens the full brand list.
 */
fun brandModule(
    facets: List<SearchResult.Facet>,
    selectedIds: Set<String>,
    favouriteBrandIds: List<Int>
): GridModuleUiState? {
    val values = facets.brandValues.filter { !it.value.isNullOrEmpty() }.takeIf { it.isNotEmpty() } ?: return null
    val favourites = favouriteBrandIds.mapTo(mutableSetOf()) { it.toString() }
    val ordered = values.sortedBy { v ->
        when (v.value) {
            in selectedIds -> 0
            in favourites -> 1
            else -> 2
        }
    }
    return GridModuleUiState(
        options = ordered.mapTo(linkedSetOf()) { FilterOption(name = it.description.orEmpty(), value = it.value.orEmpty()) },
        shouldShowAll = true
    )
}
