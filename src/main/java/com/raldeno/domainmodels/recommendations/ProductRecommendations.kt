/*
 * Holds scored products under one identifier; the product list can be reassigned and is null
 * unless passed to the constructor.
 */
package com.raldeno.domainmodels.recommendations

data class ProductRecommendations(
    val id: String,
    var products: List<ProductItem>? = null
) {

    data class Product(val id: String)

    data class ProductItem(
        val product: Product,
        val score: Double
    )
}
