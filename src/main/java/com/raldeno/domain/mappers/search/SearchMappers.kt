/*
 * Converts search queries between the domain SearchQuery and the FFSearchQuery DTO. Each filter
 * value is copied field by field in a fixed positional order, and the isNegativeBeautyEnabled flag
 * is carried over. Both functions rebuild the filter map as a new mutable map of new mutable
 * lists, so the result does not share those collections with the source. The two functions mirror
 * each other, so a field added to one side must be added to both in matching constructor order.
 */
package com.raldeno.domain.mappers.search

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.FilterValue
import com.raldeno.domainmodels.search.SearchQuery

fun SearchQuery.asDTO(): FFSearchQuery {
    // The DTO is created with its no-argument constructor, and its fields are then assigned inside
    // also.
    return FFSearchQuery().also { dto ->
        dto.filters = this.filters.map { (key, valueList) ->
            key to valueList.map { filterValue ->
                FFFilterValue(filterValue.value, filterValue.name,
                    filterValue.parentDescription, filterValue.isSelected,
                    filterValue.isAvailable, filterValue.filterIconId,
                    filterValue.isLast, filterValue.isViewAll,
                    filterValue.deep, filterValue.parentId,
                    filterValue.valueUpperBound, filterValue.groupsOn,
                    filterValue.queryValue, filterValue.isNegativeFilter,
                    filterValue.prefixName, filterValue.count,
                    filterValue.parentCategoryIdChain)
            }.toMutableList()
        }.toMap().toMutableMap()
        dto.isNegativeBeautyEnabled = this.isNegativeBeautyEnabled
    }
}

/**
 * The arguments are positional, so their order must match the FilterValue constructor exactly.
 */
fun FFSearchQuery.toDomain(): SearchQuery {
    return SearchQuery(
        filters = filters.map { (key, value) ->
            key to value.map { filterDTO ->
                FilterValue(filterDTO.value, filterDTO.name,
                    filterDTO.parentDescription, filterDTO.isSelected,
                    filterDTO.isAvailable, filterDTO.filterIconId,
                    filterDTO.isLast, filterDTO.isViewAll,
                    filterDTO.deep, filterDTO.parentId,
                    filterDTO.valueUpperBound, filterDTO.groupsOn,
                    filterDTO.queryValue, filterDTO.isNegativeFilter,
                    filterDTO.prefixName, filterDTO.count,
                    filterDTO.parentCategoryIdChain)
            }.toMutableList()
        }.toMap().toMutableMap(),
        isNegativeBeautyEnabled = isNegativeBeautyEnabled,
    )
}
