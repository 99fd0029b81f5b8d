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
) {
    /**
     * The same price from the bag, wishlist and product price fields: the current price incl. taxes,
     * the price before discounts (given, or the current price plus the discount) and the sale rate.
     */
    constructor(
        promotions: List<Promotions>?,
        priceInclTaxes: Double,
        bestPrice: BestPrice? = null,
        originalPrice: Double? = null,
        priceWithoutPromotion: Double? = null,
        discountRate: Double? = null,
        discountInclTaxes: Double? = null,
        creditReward: Double = -1.0,
        quantity: Int? = null,
        tags: List<PriceTag>? = null,
        priceTags: List<PriceTag>? = tags,
    ) : this(
        promotions = promotions,
        price = priceInclTaxes,
        bestPrice = bestPrice,
        creditReward = creditReward,
        priceWithoutDiscount = originalPrice ?: priceWithoutPromotion ?: discountInclTaxes?.let { priceInclTaxes + it } ?: -1.0,
        promotionPercentage = discountRate,
        saleDiscountPrice = priceInclTaxes.takeIf { (discountRate ?: 0.0) > 0.0 },
        quantity = quantity,
        priceTags = priceTags,
    )
}
