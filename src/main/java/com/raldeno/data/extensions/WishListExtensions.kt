/*
 * Returns the first wishlist value whose product and variant both match; a null variantId matches
 * only items without one.
 */
package com.raldeno.data.extensions

import com.raldeno.domainmodels.wishlist.WishlistItem

fun Map<Int, WishlistItem>.fetchEntryFor(
    productId: Int,
    variantId: String? = null
): WishlistItem? = values.firstOrNull { it.productId == productId && it.variantId == variantId }
