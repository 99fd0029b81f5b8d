package com.raldeno.domain.usecase

/**
 * How a sale discount is labelled: as a plain "sale" or with its rate.
 */
enum class SaleRateType {
    SALE,
    SALE_RATE_NO_DECIMALS
}
