package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.PriceModuleUiState

/**
 * Validation rules for price range:
 * The range is invalid only if both the min and max values are integers
 * and the min value is greater than the max value.
 */
fun isPriceRangeInvalid(start: String, end: String): Boolean {
    // A bound that isn't an integer, including an empty one, never makes the range invalid.
    // ("500", "") passes, while ("500", "100") is invalid.
    val startValue = start.toIntOrNull()
    val endValue = end.toIntOrNull()
    return when {
        startValue == null && endValue == null -> false
        startValue == null || endValue == null -> false
        else -> startValue > endValue
    }
}

fun priceModule(
    searchFilterInitial: SearchFilter,
    searchFilterCurrent: SearchFilter,
    onFetchInitialRange: (Int?, Int?) -> Unit
): PriceModuleUiState? {
    val priceRange = searchFilterInitial.value(SearchResult.Facet.Type.PRICE)
    // The module shows only when the initial filter has no price.
    val shouldShowModule = priceRange.isEmpty()
    return if (shouldShowModule) {
        // Expects "min-max": "100-500" reports (100, 500). A zero, negative or non-numeric bound
        // is reported as null, and any other shape skips the callback.
        searchFilterCurrent.value(SearchResult.Facet.Type.PRICE)
            .firstOrNull()
            ?.split("-")
            ?.takeIf { it.size == 2 }
            ?.let { validList ->
                onFetchInitialRange(
                    validList.first().toIntOrNull().takeIf { (it ?: 0) > 0 },
                    validList.last().toIntOrNull().takeIf { (it ?: 0) > 0 }
                )
            }
        PriceModuleUiState()
    } else {
        null
    }
}
