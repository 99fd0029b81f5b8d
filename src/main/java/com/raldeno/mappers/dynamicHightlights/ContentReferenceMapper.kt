/*
 * Maps content API reference DTOs into domain Reference objects.
 */
package com.raldeno.mappers.dynamicHightlights

import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.domainmodels.content.Reference

/**
 * The type is matched by enum constant name, so a DTO type whose name has no
 * Reference.ReferenceType counterpart makes valueOf throw IllegalArgumentException.
 */
fun ReferenceDTO.toDomain() = Reference(
    type = Reference.ReferenceType.valueOf(type.name),
    id = id,
    priceType = priceType,
    attributes = attributes,
    category = category
)
