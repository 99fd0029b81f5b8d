/*
 * Bundles a WishList with a shouldReset flag as one immutable value.
 */
package com.raldeno.wishlistslice.models

import com.raldeno.appservice.wishlist.WishList

data class WishlistResult(
    val wishList: WishList,
    val shouldReset: Boolean,
)
