package com.raldeno.domainmodels.search

/**
 * A product summary price of a given type, such as the best promotional price.
 */
data class ProductSummaryTypedPrice(
    val type: Type?,
    val price: Double,
    val priceWithoutDiscount: Double
) {
    enum class Type {
        BEST_PROMOTIONAL_PRICE
    }
}
