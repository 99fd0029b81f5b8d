/*
 * Reads and edits the size entry of variant attribute collections. Only entries of type SIZE are
 * considered. The copy helper never changes its receiver and returns a new list.
 */
@file:JvmName("VariantAttributeDTOKt")

package com.raldeno.sdk.models.products

import com.raldeno.sdk.models.products.VariantAttributeDTO.VariantAttributeDTOType.SIZE

fun Collection<VariantAttributeDTO>.copyWithSize(sizeId: String): List<VariantAttributeDTO> {
    val newAttributeDTO = VariantAttributeDTO(SIZE, sizeId)
    // Only the first SIZE entry is replaced, so any later SIZE duplicates stay; for [Scale "EU",
    // Size "40"] and "42" the result is [Scale "EU", Size "42"], and with no size the new entry is
    // appended.
    val sizeIndex = this.indexOfFirst { it.type == SIZE }

    return this.toMutableList().apply {
        if (sizeIndex >= 0) {
            set(sizeIndex, newAttributeDTO)
        } else {
            add(newAttributeDTO)
        }
    }
}

fun Collection<VariantAttributeDTO>.fetchSize(): String? =
    firstOrNull {
        it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE
    }?.value

fun Collection<VariantAttributeDTO>.hasSize(sizeId: String?): Boolean =
    this.any { it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE && it.value == sizeId }

fun Collection<VariantAttributeDTO>.hasSizeAttribute(): Boolean = any { it.type == SIZE }
