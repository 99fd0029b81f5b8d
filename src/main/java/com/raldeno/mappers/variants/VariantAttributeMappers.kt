/*
 * Converts SDK variant attribute DTOs into domain VariantAttribute objects one to one, maps each
 * DTO type constant to the domain constant of the same name and copies the value unchanged.
 * hasSizeAttribute then checks converted attributes for a SIZE entry.
 */
package com.raldeno.mappers.variants

import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.sdk.models.products.VariantAttributeDTO

fun VariantAttributeDTO.toDomain(): VariantAttribute = VariantAttribute(
    type = type.toDomain(),
    value = value
)

/**
 * There is no else branch, so adding a constant to the DTO type stops this from compiling until
 * the new constant is mapped here.
 */
fun VariantAttributeDTO.VariantAttributeDTOType.toDomain() = when (this) {
    VariantAttributeDTO.VariantAttributeDTOType.DEFAULT -> VariantAttribute.VariantAttributeType.DEFAULT
    VariantAttributeDTO.VariantAttributeDTOType.SIZE -> VariantAttribute.VariantAttributeType.SIZE
    VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION -> VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION
    VariantAttributeDTO.VariantAttributeDTOType.SCALE -> VariantAttribute.VariantAttributeType.SCALE
    VariantAttributeDTO.VariantAttributeDTOType.SCALE_DESCRIPTION -> VariantAttribute.VariantAttributeType.SCALE_DESCRIPTION
    VariantAttributeDTO.VariantAttributeDTOType.SCALE_ABBREVIATION -> VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION
    VariantAttributeDTO.VariantAttributeDTOType.SIZE_ORDER -> VariantAttribute.VariantAttributeType.SIZE_ORDER
}

fun Collection<VariantAttribute>.hasSizeAttribute(): Boolean =
    any { it.type == VariantAttribute.VariantAttributeType.SIZE }

fun List<VariantAttributeDTO>.toDomainList(): List<VariantAttribute> =
    this.map { it.toDomain() }
