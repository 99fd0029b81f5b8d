/*
 * Holds the wishlist's all-items and sale-items lists, both empty by default.
 */
package com.raldeno.farfetchshop.features.wishlist.uimodels

data class WishlistNavUIModel(
    val allItems: List<WishlistItemUIModel> = listOf(),
    val saleItems: List<WishlistItemUIModel> = listOf()
)
