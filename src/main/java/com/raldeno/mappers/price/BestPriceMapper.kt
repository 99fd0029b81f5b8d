/*
 * Picks the best promotional price from a product summary's typed prices and maps it, together
 * with its promotions, into a BestPrice.
 */
package com.raldeno.mappers.price

import com.raldeno.domainmodels.product.BestPrice
import com.raldeno.mappers.promotion.toDomain
import com.raldeno.sdk.models.search.ProductSummaryTypedPriceDTO

fun List<ProductSummaryTypedPriceDTO>.toDomain(): BestPrice? {
    // Only the first BEST_PROMOTIONAL_PRICE entry is used. If no entry matches, which includes an
    // empty list, the result is null. Null promotions stay null.
    val price = firstOrNull { it.type == ProductSummaryTypedPriceDTO.Type.BEST_PROMOTIONAL_PRICE }
        ?: return null
    return BestPrice(
        price = price.price,
        priceWithoutDiscount = price.priceWithoutDiscount,
        priceWithoutPromotion = price.priceWithoutPromotion,
        promotionPercentage = price.promotionPercentage,
        discountPercentage = price.discountPercentage,
        promotions = price.promotions?.map { it.toDomain() },
    )
}
