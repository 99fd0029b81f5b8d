/*
 * Converts search facet DTOs into domain Facet objects, copying most fields directly and handing
 * type and value conversion to the sibling mappers in this package; a null DTO list becomes an
 * empty list.
 */
package com.raldeno.mappers.search.facet

import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.sdk.models.search.FacetDTO

fun FacetDTO.toDomain(): Facet {
    val deep = deep
    val description = description
    val type = type?.toDomain() ?: Facet.Type.NONE
    val values = values.toDomain().toMutableList()
    val dynamicDescription = dynamicDescription
    val dynamic = dynamic
    return Facet(
        deep = deep,
        description = description,
        type = type,
        values = values,
        dynamicDescription = dynamicDescription,
        dynamic = dynamic
    )
}

fun List<FacetDTO>?.toDomain(): List<Facet> {
    return this?.map { facet -> facet.toDomain() } ?: emptyList()
}
