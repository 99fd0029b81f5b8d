/*
 * Maps GraphQL enum values onto the SDK's DTO enums, so the rest of the app works with one set of
 * attribute and gender types. Product and wish-list variant attributes both map into
 * VariantAttributeDTOType, and any value not matched explicitly becomes DEFAULT.
 */
package com.raldeno.farfetchshop.extensions

import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO

fun ProductVariantAttributeType.toVariantAttributeType(): VariantAttributeDTO.VariantAttributeDTOType {
    // Six product attribute types map by name, and the else branch sends every other value to
    // DEFAULT.
    return when (this) {
        ProductVariantAttributeType.SIZE -> VariantAttributeDTO.VariantAttributeDTOType.SIZE
        ProductVariantAttributeType.SIZE_DESCRIPTION -> VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION
        ProductVariantAttributeType.SCALE -> VariantAttributeDTO.VariantAttributeDTOType.SCALE
        ProductVariantAttributeType.SCALE_DESCRIPTION -> VariantAttributeDTO.VariantAttributeDTOType.SCALE_DESCRIPTION
        ProductVariantAttributeType.SCALE_ABBREVIATION -> VariantAttributeDTO.VariantAttributeDTOType.SCALE_ABBREVIATION
        ProductVariantAttributeType.SIZE_ORDER -> VariantAttributeDTO.VariantAttributeDTOType.SIZE_ORDER
        else -> VariantAttributeDTO.VariantAttributeDTOType.DEFAULT
    }
}

fun WishListItemVariantAttributeType.toVariantAttributeType(): VariantAttributeDTO.VariantAttributeDTOType {
    // Only SIZE survives for wish-list attributes; every other type becomes DEFAULT.
    return when (this) {
        WishListItemVariantAttributeType.SIZE -> VariantAttributeDTO.VariantAttributeDTOType.SIZE
        else -> VariantAttributeDTO.VariantAttributeDTOType.DEFAULT
    }
}

fun ProductGender.toDomainGender(): ProductDTO.ProductGender {
    // This when has no else and must be exhaustive, so a new ProductGender constant stops
    // compilation until it is mapped here. UNKNOWN__ falls back to DEFAULT.
    return when (this) {
        ProductGender.MAN -> ProductDTO.ProductGender.MAN
        ProductGender.WOMAN -> ProductDTO.ProductGender.WOMAN
        ProductGender.KID -> ProductDTO.ProductGender.KID
        ProductGender.UNISEX -> ProductDTO.ProductGender.UNISEX
        ProductGender.UNKNOWN__ -> ProductDTO.ProductGender.DEFAULT
    }
}
