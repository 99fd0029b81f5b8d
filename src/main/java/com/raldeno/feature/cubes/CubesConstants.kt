/*
 * Holds a deep-link marker key and the product fields a search has to return.
 */
package com.raldeno.feature.cubes

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.sdk.models.products.ProductDTO

const val DEEPLINK_SOURCE_IDENTIFIER = "isGoogleCubeLink"

/**
 * Each entry wraps the string form of a product field as a filter value, kept in the order listed.
 */
val SEARCH_REQUIRED_FIELDS = listOf(
    FFFilterValue(value = ProductDTO.Field.id.toString()),
    FFFilterValue(value = ProductDTO.Field.shortDescription.toString()),
    FFFilterValue(value = ProductDTO.Field.images.toString()),
    FFFilterValue(value = ProductDTO.Field.merchantId.toString()),
    FFFilterValue(value = ProductDTO.Field.brand.toString()),
    FFFilterValue(value = ProductDTO.Field.price.toString()),
    FFFilterValue(value = ProductDTO.Field.prices.toString()),
    FFFilterValue(value = ProductDTO.Field.priceWithoutDiscount.toString()),
    FFFilterValue(value = ProductDTO.Field.images.toString()),
)
