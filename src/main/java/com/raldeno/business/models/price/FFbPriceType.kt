package com.raldeno.business.models.price

/**
 * Identifier for price type
 */
enum class FFbPriceType {
    /**
     * Marks a price as either the full price or a sale price.
     */
    FULL_PRICE_TYPE,
    SALE_PRICE_TYPE,
}
