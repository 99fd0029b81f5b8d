/*
 * Converts facet value dependency DTOs into domain dependencies: the value passes through
 * unchanged while the type is looked up in a table, and the list form maps each element in order.
 * Types missing from the table fall back to NONE, in the same way as the facet type mapper beside
 * it.
 */
package com.raldeno.mappers.search.facet

import com.raldeno.domainmodels.search.facet.facetValue.facetValueDependency.FacetValueDependency
import com.raldeno.sdk.models.search.FacetValueDependencyDTO
import com.raldeno.sdk.models.search.FacetValueDependencyDTO.Type

/**
 * Public lookup from DTO dependency type to domain type; entries pair names one to one except
 * where the names differ as written, such as SCALEID to SCALED. NONE is mapped explicitly, so it
 * and unmapped types give the same result.
 */
val typeMapping: Map<FacetValueDependencyDTO.Type, FacetValueDependency.Type> = mapOf(
    Type.NONE to FacetValueDependency.Type.NONE,
    Type.BRANDS to FacetValueDependency.Type.BRANDS,
    Type.STYLES to FacetValueDependency.Type.STYLES,
    Type.GENDER to FacetValueDependency.Type.GENDER,
    Type.SEASONS to FacetValueDependency.Type.SEASONS,
    Type.MATERIALS to FacetValueDependency.Type.MATERIALS,
    Type.DEPARTMENTS to FacetValueDependency.Type.DEPARTMENTS,
    Type.CATEGORIES to FacetValueDependency.Type.CATEGORIES,
    Type.ATTRIBUTES to FacetValueDependency.Type.ATTRIBUTES,
    Type.BOUTIQUES to FacetValueDependency.Type.BOUTIQUES,
    Type.SIZES to FacetValueDependency.Type.SIZES,
    Type.PRICE to FacetValueDependency.Type.PRICE,
    Type.COLORS to FacetValueDependency.Type.COLORS,
    Type.COLLECTION to FacetValueDependency.Type.COLLECTION,
    Type.ID to FacetValueDependency.Type.ID,
    Type.PRICE_TYPE to FacetValueDependency.Type.PRICE_TYPE,
    Type.BOUTIQUE_LOCATION to FacetValueDependency.Type.BOUTIQUE_LOCATION,
    Type.SET to FacetValueDependency.Type.SET,
    Type.DISCOUNT to FacetValueDependency.Type.DISCOUNT,
    Type.EXCLUSIVE to FacetValueDependency.Type.EXCLUSIVE,
    Type.SCALEID to FacetValueDependency.Type.SCALED,
    Type.SHIPPING_FROM to FacetValueDependency.Type.SHIPPING_FROM,
    Type.ONLINE_DATE to FacetValueDependency.Type.ONLINE_DATE,
    Type.SALES_SEASON to FacetValueDependency.Type.SALES_SEASON,
    Type.SIZES_BY_CATEGORY to FacetValueDependency.Type.SIZES_BY_CATEGORY,
    Type.NINETY_MINUTES_DELIVERY to FacetValueDependency.Type.NINETY_MINUTES_DELIVERY,
    Type.STOCK_POINTS to FacetValueDependency.Type.STOCK_POINTS,
    Type.IMAGES_SIZES to FacetValueDependency.Type.IMAGES_SIZES,
    Type.SIMILARITY to FacetValueDependency.Type.SIMILARITY,
    Type.CITIES to FacetValueDependency.Type.CITIES,
    Type.CODE to FacetValueDependency.Type.CODE,
    Type.LABELS to FacetValueDependency.Type.LABELS,
    Type.QUANTITY to FacetValueDependency.Type.QUANTITY,
    Type.LOOKS to FacetValueDependency.Type.LOOKS,
    Type.BACK_IN_STOCK_DATE to FacetValueDependency.Type.BACK_IN_STOCK_DATE
)

/**
 * The lookup falls back to NONE for any type with no entry, so a DTO type added without a table
 * entry maps silently to NONE instead of failing.
 */
fun FacetValueDependencyDTO.toDomain(): FacetValueDependency {
    return FacetValueDependency(
        value = value,
        type = typeMapping[type] ?: FacetValueDependency.Type.NONE
    )
}

/**
 * A null list yields an empty list; element order is kept.
 */
fun List<FacetValueDependencyDTO>?.toDomain(): List<FacetValueDependency> {
    return this?.map { dependency -> dependency.toDomain() } ?: emptyList()
}
