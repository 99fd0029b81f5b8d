/*
 * Each tab pairs a string resource for its label with a color resource for its tint.
 */
package com.raldeno.wishlistslice.models

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.raldeno.wishlistslice.R

enum class WishListTabType(@StringRes val title: Int, @ColorRes val color: Int) {
    ALL(R.string.wishlist_all, R.color.ff_foreground),
    SALE(R.string.wishlist_onsale, R.color.ff_error);
}
