package com.raldeno.domainmodels.product

import com.raldeno.domainmodels.price.PriceTag

/**
 * price, creditReward and priceWithoutDiscount default to -1.0 rather than null; other fields
 * default to null.
 */
data class PriceComponentProductPrice(
    val promotions: List<Promotions>? = null,
    val price: Double = -1.0,
    val bestPrice: BestPrice? = null,
    val creditReward: Double = -1.0,
    val priceWithoutDiscount: Double = -1.0,
    val promotionPercentage: Double? = null,
    val saleDiscountPrice: Double? = null,
    val quantity: Int? = null,
    val priceTags: List<PriceTag>? = null,
)
