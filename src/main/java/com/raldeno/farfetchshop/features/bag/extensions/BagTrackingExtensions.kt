/*
 * Reads size and scale identifiers for tracking, from an item's variant attributes or from a list
 * of size models.
 */
package com.raldeno.farfetchshop.features.bag.extensions

import com.raldeno.sdk.models.checkout.BagItemDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.domainmodels.product.ProductSizeModel

/**
 * Takes the first attribute of the matching type and gives "" when there is none. The two
 * functions below do the same.
 */
fun BagItemDTO.getItemScaleId() =
    attributes.firstOrNull { it.type == VariantAttributeDTO.VariantAttributeDTOType.SCALE }?.value
        ?: ""

fun BagItemDTO.getItemSize() =
    attributes.firstOrNull { it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION }?.value
        ?: ""

fun BagItemDTO.getItemSizeId() =
    attributes.firstOrNull { it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE }?.value
        ?: ""

fun List<ProductSizeModel>?.getScales(): String {
    // The list's toString keeps its brackets, so ids 1, 1, 2 give "[1, 2]", and a null list gives
    // "null". trim(' ') removes only leading and trailing spaces.
    val scales = this?.map { it.sizeAttr.scaleId }?.distinct().toString()
    return scales.trim(' ')
}

fun List<ProductSizeModel>?.getSizes(): String {
    val sizes = this?.map { it.sizeAttr.sizeId }?.distinct().toString()
    return sizes.trim(' ')
}
