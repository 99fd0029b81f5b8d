package com.raldeno.domainmodels.price

/**
 * How the best price is presented for a product.
 */
enum class BestPriceMode {
    ALREADY_BEST_PRICE,
    GET_IT_FOR,
    NOT_DISPLAY_ON_SCREEN
}
