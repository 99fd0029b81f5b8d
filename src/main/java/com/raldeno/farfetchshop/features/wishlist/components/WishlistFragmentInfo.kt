/*
 * Pairs a wishlist page id with the items its fragment starts with.
 */
package com.raldeno.farfetchshop.features.wishlist.components

import com.raldeno.farfetchshop.features.wishlist.uimodels.WishlistItemUIModel

data class WishlistFragmentInfo(
    val id: Int,
    var initialLoad: List<WishlistItemUIModel>
)
