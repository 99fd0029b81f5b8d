/*
 * Gives each view of the wish list screen an automation id, the constant's name lowercased, e.g.
 * TV_WISHLIST_PRODUCT_PRICE becomes tv_wishlist_product_price.
 */
package com.raldeno.wishlistslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class WishListContentDescription : ContentDescriptionAble {
    BTN_WISHLIST_PRODUCT_ADD_TO_BAG,
    BTN_WISHLIST_PRODUCT_DELETE,
    IV_WISHLIST_PRODUCT_IMAGE,
    TV_WISHLIST_PRODUCT_BRAND,
    TV_WISHLIST_PRODUCT_OUT_OF_STOCK,
    TV_WISHLIST_PRODUCT_PRICE,
    TV_WISHLIST_PRODUCT_SIZE,
    TV_WISHLIST_PRODUCT_STATUS,
    TV_WISHLIST_PRODUCT_TAG;

    override val value: String = name.lowercase(Locale.ROOT)

    val desc: String
        get() = value
}
