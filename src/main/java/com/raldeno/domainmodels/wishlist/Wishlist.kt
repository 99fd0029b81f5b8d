/*
 * Groups wishlist items under one id; both default to empty.
 */
package com.raldeno.domainmodels.wishlist

data class Wishlist(
    val id: String = "",
    val items: List<WishlistItem> = emptyList()
)
