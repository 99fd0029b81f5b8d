/*
 * Immutable holder for one product line's prices, discounts, quantity and credits, compared by
 * value and changed only through copy.
 */
package com.raldeno.tracking.models

/**
 * All fields default to null except the Boolean flag, which defaults to false, so callers can pass
 * any subset.
 */
data class LineProductAttributesTracking(
    val saleDiscount: Double? = null,
    val promoDiscount: Double? = null,
    val productFullPrice: Double? = null,
    val productSalePrice: Double? = null,
    val quantity: Int? = null,
    val productFinalPrice: Double? = null,
    val productCreditsValue: Double? = null,
    val productPriceType: String? = null,
    val productPromotionId: String? = null,
    val isProductShownBestPriceInfo: Boolean = false,
    val bestPriceSaleDiscount: Double? = null,
    val bestPricePromoDiscount: Double? = null,
    val bestPriceProductFullPrice: Double? = null,
    val bestPriceProductSalePrice: Double? = null,
    val bestPriceProductFinalPrice: Double? = null,
)
