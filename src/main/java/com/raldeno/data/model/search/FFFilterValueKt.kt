/*
 * Extension helpers for filter values: an alias for the companion factory, checks for attribute or
 * color keys in a filter map, and a top-category test used to decide whether a category list holds
 * subcategories.
 */
package com.raldeno.data.model.search

import com.raldeno.domainmodels.search.facet.facetValue.FacetValue
import com.raldeno.sdk.models.search.FilterConstantsDTO

fun FFFilterValue.Companion.fromLegacy(facetValue: FacetValue, forceQueryValueInterval: Boolean = false): FFFilterValue {
    return from(facetValue, forceQueryValueInterval)
}

/**
 * The key is the enum constant's text in lowercase, so map keys must be lowercase too.
 */
fun Map<String, List<FFFilterValue>>?.hasAttribute(): Boolean {
    return this?.containsKey(FilterConstantsDTO.Keys.ATTRIBUTES.toString().lowercase()) ?: false
}

fun Map<String, List<FFFilterValue>>?.hasColor(): Boolean {
    return this?.containsKey(FilterConstantsDTO.Keys.COLORS.toString().lowercase()) ?: false
}

/**
 * True only with at least two entries whose first entry isn't a top category.
 */
fun List<FFFilterValue>?.hasSubCategories(): Boolean {
    if (this.isNullOrEmpty())
        return false

    if (this.size <= 1)
        return false

    return !first().isTopCategory()
}

/**
 * Compares value against a fixed set of three ids.
 */
fun FFFilterValue.isTopCategory(): Boolean {
    return listOf(
        141258,
        141259,
        141260
    ).contains(value)
}
