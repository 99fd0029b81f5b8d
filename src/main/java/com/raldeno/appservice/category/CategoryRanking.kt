/*
 * Holds a decoded category ranking: an optional category and gender plus a list of products, whose
 * only non-null field is id.
 */
package com.raldeno.appservice.category

import com.raldeno.appservice.brand.Brand
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.ProductPrice
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryRanking(
    val category: Category?,
    val gender: GenderType?,
    val products: List<Product>?
) {
    @JsonClass(generateAdapter = true)
    data class Product(
        val id: String,
        val description: String?,
        val brand: Brand?,
        val price: ProductPrice?,
        val images: List<Image>?
    )
}
