package com.raldeno.feature.cubes

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.sdk.models.products.ProductDTO

const val DEEPLINK_SOURCE_IDENTIFIER = "isGoogleCubeLink"

/**
 * Each entry names a ProductDTO field by its string form.
 */
val SEARCH_REQUIRED_FIELDS = listOf(
    FFFilterValue(field = ProductDTO.Field.id.toString()),
    FFFilterValue(field = ProductDTO.Field.shortDescription.toString()),
    FFFilterValue(field = ProductDTO.Field.images.toString()),
    FFFilterValue(field = ProductDTO.Field.merchantId.toString()),
    FFFilterValue(field = ProductDTO.Field.brand.toString()),
    FFFilterValue(field = ProductDTO.Field.price.toString()),
    FFFilterValue(field = ProductDTO.Field.prices.toString()),
    FFFilterValue(field = ProductDTO.Field.priceWithoutDiscount.toString()),
    FFFilterValue(field = ProductDTO.Field.images.toString()),
)
