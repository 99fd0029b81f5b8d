/*
 * Maps facet value DTOs to domain values field by field, converting the nested dependency list
 * through its own mapper so a null dependency list becomes empty.
 */
package com.raldeno.mappers.search.facet

import com.raldeno.domainmodels.search.facet.facetValue.FacetValue
import com.raldeno.sdk.models.search.FacetValueDTO

fun FacetValueDTO.toDomain(): FacetValue {
    return FacetValue(
        value = value,
        description = description,
        parentId = parentId,
        valueUpperBound = valueUpperBound,
        dependsOn = dependsOn,
        groupsOn = groupsOn,
        dependencies = dependencies.toDomain(),
        count = count
    )
}

fun List<FacetValueDTO>?.toDomain(): List<FacetValue> {
    return this?.map { values -> values.toDomain() } ?: emptyList()
}
