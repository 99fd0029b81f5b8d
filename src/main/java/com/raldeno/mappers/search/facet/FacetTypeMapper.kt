/*
 * Translates the SDK facet type enum into the domain facet type through one lookup table, so any
 * DTO type absent from the table, alone or as a list element, resolves to Facet.Type.NONE.
 */
package com.raldeno.mappers.search.facet

import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.sdk.models.search.FacetDTO

/**
 * Lookup table shared by both conversions below, so adding an entry here changes the single-value
 * and list results at once.
 */
internal val facetTypeMapping = mapOf(
    FacetDTO.FacetDTOType.BRANDS to Facet.Type.BRANDS,
    FacetDTO.FacetDTOType.STYLES to Facet.Type.STYLES,
    FacetDTO.FacetDTOType.GENDER to Facet.Type.GENDER,
    FacetDTO.FacetDTOType.SEASONS to Facet.Type.SEASONS,
    FacetDTO.FacetDTOType.MATERIALS to Facet.Type.MATERIALS,
    FacetDTO.FacetDTOType.DEPARTMENTS to Facet.Type.DEPARTMENTS,
    FacetDTO.FacetDTOType.CATEGORIES to Facet.Type.CATEGORIES,
    FacetDTO.FacetDTOType.ATTRIBUTES to Facet.Type.ATTRIBUTES,
    FacetDTO.FacetDTOType.BOUTIQUES to Facet.Type.BOUTIQUES,
    FacetDTO.FacetDTOType.SIZES to Facet.Type.SIZES,
    FacetDTO.FacetDTOType.PRICE to Facet.Type.PRICE,
    FacetDTO.FacetDTOType.COLORS to Facet.Type.COLORS,
    FacetDTO.FacetDTOType.COLLECTION to Facet.Type.COLLECTION,
    FacetDTO.FacetDTOType.ID to Facet.Type.ID,
    FacetDTO.FacetDTOType.PRICETYPE to Facet.Type.PRICE_TYPE,
    FacetDTO.FacetDTOType.BOUTIQUE_LOCATION to Facet.Type.BOUTIQUE_LOCATION,
    FacetDTO.FacetDTOType.SET to Facet.Type.SET,
    FacetDTO.FacetDTOType.DISCOUNT to Facet.Type.DISCOUNT,
    FacetDTO.FacetDTOType.SHIPPING_FROM to Facet.Type.SHIPPING_FROM,
    FacetDTO.FacetDTOType.SIZES_BY_CATEGORY to Facet.Type.SIZES_BY_CATEGORY,
    FacetDTO.FacetDTOType.SIZES_LOCALIZATION_BY_CATEGORY to Facet.Type.SIZES_LOCALIZATION_BY_CATEGORY
)

fun FacetDTO.FacetDTOType.toDomain(): Facet.Type {
    return facetTypeMapping[this] ?: Facet.Type.NONE
}

/**
 * Repeats the table lookup inline instead of calling the single-value mapper, yet gives the same
 * result per element; a null list yields an empty list.
 */
fun List<FacetDTO.FacetDTOType>?.toDomain(): List<Facet.Type> {
    return this?.map { type -> facetTypeMapping[type] ?: Facet.Type.NONE } ?: emptyList()
}
