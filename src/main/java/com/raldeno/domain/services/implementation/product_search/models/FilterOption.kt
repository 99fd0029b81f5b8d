package com.raldeno.domain.services.implementation.product_search.models

/**
 * A filter option of a product search, possibly with nested sub options
 *
 * @property id id of the option
 * @property description text of this option
 * @property parentId id of the parent option
 * @property subFilterOptions nested filter options, may be an empty list
 */
class FilterOption(
    val id: String,
    val description: String,
    val parentId: Int,
    val subFilterOptions: List<FilterOption>
)
