/*
 * Kind of price a search product summary carries: full, sale or private.
 */
package com.raldeno.domainmodels.search.productSummary

enum class PriceType {
    FULL_PRICE,
    SALE,
    PRIVATE_SALE
}
