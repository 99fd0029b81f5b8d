package com.raldeno.domainmodels.price

/**
 * Sale and tax tags a price can carry.
 */
enum class PriceTag {
    REGULAR_SALE,
    PRIVATE_SALE,
    VIP_PRIVATE_SALE,
    DELIVERED_DUTY_PAID,
    DELIVERED_DUTY_UNPAID,
    DELIVERED_AT_PLACE,
    VALUE_ADDED_TAX,
    FREE_TRADE_AGREEMENT
}
