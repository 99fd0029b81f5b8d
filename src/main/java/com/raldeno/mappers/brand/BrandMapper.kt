/*
 * Converts brands field by field between the SDK transfer object and the domain model, in both
 * directions, including whole lists.
 */
package com.raldeno.mappers.brand

import com.raldeno.domainmodels.brand.Brand
import com.raldeno.sdk.models.products.BrandDTO

fun BrandDTO.toDomain() = Brand(
    id = id,
    name = name,
    description = description,
    isExclusive = isExclusive
)

fun List<BrandDTO>.toDomain() = map { it.toDomain() }

internal fun Brand.asDTO() = BrandDTO(
    id = id,
    name = name,
    description = description,
    isExclusive = isExclusive
)
