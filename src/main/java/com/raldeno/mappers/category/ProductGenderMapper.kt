/*
 * Translates product gender between the enum nested in ProductDTO and the domain enum; Kotlin
 * picks the overload from the argument's type.
 */
package com.raldeno.mappers.category

import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.sdk.models.products.ProductDTO

internal fun productGenderMapper(productGender: ProductDTO.ProductGender?): ProductGender {
    // Null or any value not listed, DEFAULT included, falls into else and becomes
    // ProductGender.DEFAULT, so this mapping has no failing case.
    return when (productGender) {
        ProductDTO.ProductGender.WOMAN -> ProductGender.WOMAN
        ProductDTO.ProductGender.MAN -> ProductGender.MAN
        ProductDTO.ProductGender.KID -> ProductGender.KID
        ProductDTO.ProductGender.UNISEX -> ProductGender.UNISEX
        else -> ProductGender.DEFAULT
    }
}

internal fun productGenderMapper(productGender: ProductGender?): ProductDTO.ProductGender {
    // Same rule in reverse: null or an unlisted domain value yields the SDK DEFAULT.
    return when (productGender) {
        ProductGender.WOMAN -> ProductDTO.ProductGender.WOMAN
        ProductGender.MAN -> ProductDTO.ProductGender.MAN
        ProductGender.KID -> ProductDTO.ProductGender.KID
        ProductGender.UNISEX -> ProductDTO.ProductGender.UNISEX
        else -> ProductDTO.ProductGender.DEFAULT
    }
}
