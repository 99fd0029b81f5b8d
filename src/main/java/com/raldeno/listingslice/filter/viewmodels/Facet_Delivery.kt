/*
 * Builds the delivery filter module, which has up to two grids keyed by facet type: one for
 * 90-minute delivery and one for same-day delivery. For each type, all facets of that type are
 * flattened into options by getFilterOptions. A grid is kept only if the initial filter has
 * nothing set for that delivery kind, and the module is null when neither grid qualifies.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.MultiGridModuleUiState

fun List<SearchResult.Facet>.deliveryModule(
    searchFilterInitial: SearchFilter
): MultiGridModuleUiState? {
    val searchFilterBuilder = searchFilterInitial.toBuilder()

    val ninetyNintyMinutesDeliveryFacets =
        filter { it.type == SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY }
    val ninetyNintyMinutesDeliveryFilterOptions = getFilterOptions(ninetyNintyMinutesDeliveryFacets)

    val sameDayDeliveryFacets = filter { it.type == SearchResult.Facet.Type.SAME_DAY_DELIVERY }
    val sameDeliveryFilterOptions = getFilterOptions(sameDayDeliveryFacets)

    val validDeliveryModuleUiStates = mutableMapOf<SearchResult.Facet.Type, Set<FilterOption>>()
    // Should show module if one filter; if initial request doesn't have NINETY_MINUTES_DELIVERY filter
    if (ninetyNintyMinutesDeliveryFilterOptions.size == 1 &&
        searchFilterBuilder.ninetyMinutesDelivery.isNullOrEmpty()
    ) {
        validDeliveryModuleUiStates += SearchResult.Facet.Type.NINETY_MINUTES_DELIVERY to ninetyNintyMinutesDeliveryFilterOptions
    }

    // Should show module if <SAME_DAY_DELIVERY> filter exists; if initial request doesn't have SAME_DAY_DELIVERY filter
    if (sameDeliveryFilterOptions.isNotEmpty() &&
        searchFilterBuilder.sameDayDelivery.isNullOrEmpty()
    ) {
        validDeliveryModuleUiStates += SearchResult.Facet.Type.SAME_DAY_DELIVERY to sameDeliveryFilterOptions
    }

    // The map keeps insertion order, so when both grids are present 90-minute comes before
    // same-day.
    return if (validDeliveryModuleUiStates.isNotEmpty()) MultiGridModuleUiState(
        grids = validDeliveryModuleUiStates
    ) else null
}

/**
 * Facets with a null values list add nothing; an option's name falls back to an empty string, and
 * its value falls back to id when value is null.
 */
private fun getFilterOptions(filters: List<SearchResult.Facet>): Set<FilterOption> =
    filters.flatMap {
        it.values.orEmpty()
    }.map {
        FilterOption(
            name = it.description.orEmpty(),
            value = it.value ?: it.id
        )
    }.toSet()
