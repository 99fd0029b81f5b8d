/*
 * Converts search entry aggregators between domain and SDK forms, translating the type through two
 * lookup tables and falling back to STANDARD when a type has no entry.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.search.EntryAggregator
import com.raldeno.domainmodels.search.Type
import com.raldeno.sdk.models.search.EntryAggregatorDTO

/**
 * Domain-to-SDK table, and asDTO sends any domain type missing from it as STANDARD.
 */
val entityTypeToDTOTypeMap: Map<Type, EntryAggregatorDTO.Type> = mapOf(
    Type.STANDARD to EntryAggregatorDTO.Type.STANDARD,
    Type.BUNDLE_PRODUCT to EntryAggregatorDTO.Type.BUNDLE_PRODUCT,
    Type.BUNDLE_VARIANT to EntryAggregatorDTO.Type.BUNDLE_VARIANT,
    Type.PRODUCT_GROUP to EntryAggregatorDTO.Type.PRODUCT_GROUP,
    Type.SAMPLE to EntryAggregatorDTO.Type.SAMPLE
)

/**
 * Inverse of the table above, so both must list the same types, or a type missing from one comes
 * out as STANDARD in that direction.
 */
val dTOTypeToEntityTypeMap: Map<EntryAggregatorDTO.Type, Type> = mapOf(
    EntryAggregatorDTO.Type.STANDARD to Type.STANDARD,
    EntryAggregatorDTO.Type.BUNDLE_PRODUCT to Type.BUNDLE_PRODUCT,
    EntryAggregatorDTO.Type.BUNDLE_VARIANT to Type.BUNDLE_VARIANT,
    EntryAggregatorDTO.Type.PRODUCT_GROUP to Type.PRODUCT_GROUP,
    EntryAggregatorDTO.Type.SAMPLE to Type.SAMPLE
)

fun EntryAggregator.asDTO(): EntryAggregatorDTO =
    EntryAggregatorDTO(
        id = id,
        type = entityTypeToDTOTypeMap[type] ?: EntryAggregatorDTO.Type.STANDARD
    )

fun EntryAggregatorDTO.toDomain(): EntryAggregator =
    EntryAggregator(
        id = id,
        type = dTOTypeToEntityTypeMap[type] ?: Type.STANDARD
    )
