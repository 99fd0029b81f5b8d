/*
 * Folds a list of variant attributes, either SDK DTOs or domain objects, into one VariantSizeAttr
 * by setting one property for each recognised type, and both functions apply the same rules.
 * Attributes are visited in list order, so when a type repeats, the last value wins. Types without
 * a branch, such as DEFAULT, fall into else and are skipped. An empty list yields an untouched
 * VariantSizeAttr().
 */
package com.raldeno.mappers.variants

import com.raldeno.domainmodels.product.VariantSizeAttr
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.sdk.models.products.VariantAttributeDTO

fun List<VariantAttributeDTO>.toDomain(): VariantSizeAttr {
    return VariantSizeAttr().apply {
        this@toDomain.forEach {
            when (it.type) {
                VariantAttributeDTO.VariantAttributeDTOType.SIZE -> {
                    // A null value becomes an empty string, as it does for the other id and
                    // description fields.
                    sizeId = it.value.orEmpty()
                }

                VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION -> {
                    sizeDescription = it.value.orEmpty()
                }

                VariantAttributeDTO.VariantAttributeDTOType.SCALE -> {
                    scaleId = it.value.orEmpty()
                }

                VariantAttributeDTO.VariantAttributeDTOType.SCALE_DESCRIPTION -> {
                    scaleDescription = it.value.orEmpty()
                }

                VariantAttributeDTO.VariantAttributeDTOType.SCALE_ABBREVIATION -> {
                    // Unlike the id and description fields, a null value is stored here as null.
                    scaleAbbreviation = it.value
                }

                VariantAttributeDTO.VariantAttributeDTOType.SIZE_ORDER -> {
                    // Non-numeric or null values give null: "3" becomes 3, and "M" becomes null.
                    sizeOrder = it.value?.toIntOrNull()
                }

                else -> { /* Ignored as not part of SizeAttr */
                }
            }
        }
    }
}

fun List<VariantAttribute>.toVariantSizeAttr(): VariantSizeAttr {
    return VariantSizeAttr().apply {
        this@toVariantSizeAttr.forEach {
            when (it.type) {
                VariantAttribute.VariantAttributeType.SIZE -> {
                    sizeId = it.value.orEmpty()
                }

                VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION -> {
                    sizeDescription = it.value.orEmpty()
                }

                VariantAttribute.VariantAttributeType.SCALE -> {
                    scaleId = it.value.orEmpty()
                }

                VariantAttribute.VariantAttributeType.SCALE_DESCRIPTION -> {
                    scaleDescription = it.value.orEmpty()
                }

                VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION -> {
                    scaleAbbreviation = it.value
                }

                VariantAttribute.VariantAttributeType.SIZE_ORDER -> {
                    sizeOrder = it.value?.toIntOrNull()
                }

                else -> { /* Ignored as not part of SizeAttr */
                }
            }
        }
    }
}
