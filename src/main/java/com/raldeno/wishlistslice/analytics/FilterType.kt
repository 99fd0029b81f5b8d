/*
 * Enumerates two filter kinds: in-stock and discount.
 */
package com.raldeno.wishlistslice.analytics

enum class FilterType {
    IN_STOCK,
    DISCOUNT
}
