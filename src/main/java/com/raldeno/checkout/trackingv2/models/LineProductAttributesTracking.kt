/*
 * Holds nullable price, discount, quantity, credit and promotion values for one line product, plus
 * a matching set of best-price figures.
 */
package com.raldeno.checkout.trackingv2.models

/**
 * Every field has a default, so callers can set only what applies; the best-price flag is the only
 * non-null field and starts as false.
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
