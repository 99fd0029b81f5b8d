package com.raldeno.domain.services.implementation.product_search.models

/**
 * This class is a helper to get the info of the product's refine categories,
 * the filter options are currently always an empty list
 */
class Refine {
    /**
     * This getter has no backing field, so every read returns an empty list.
     */
    val filterOptions: List<FilterOption>
        get() = emptyList()
}
