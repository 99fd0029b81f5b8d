/*
 * Pairs a wishlist item with its labels and promotions for the wishlist home loader.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.wishlist.WishlistItem

data class LabelWishlistItem(
    val wishlistItem: WishlistItem,
    val labels: List<Label>,
    val promotions: List<Promotions>
)
