/*
 * Defines the eight listing menu entries, each pairing a title string resource with an icon
 * drawable.
 */
package com.raldeno.listingslice.plp.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.listingslice.R
import java.util.Locale

/**
 * Kind of menu entry carried by MenuUiState.type, with the title and icon shown in the menu grid.
 */
enum class MenuType(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    Home(R.string.nav_home, R.drawable.ic_home),
    Category(R.string.categories, R.drawable.ic_category),
    Bag(R.string.app_tab_bag, R.drawable.ic_bag),
    Me(R.string.nav_me, R.drawable.ic_me),
    Message(R.string.listing_menu_message, R.drawable.ic_notification),
    Share(R.string.listing_menu_share, R.drawable.ic_share),
    WishList(R.string.nav_wishlist, R.drawable.ic_wish_list),
    LiveChat(R.string.listing_menu_livechat, R.drawable.ic_livechat);

    /**
     * Built from the constant name lowercased with Locale.ROOT, so it doesn't vary with device
     * language; WishList gives btn_listing_menu_wishlist.
     */
    val contentDescription: String get() = "btn_listing_menu_${name.lowercase(Locale.ROOT)}"

    companion object {
        /**
         * Returns every constant in declaration order, Home first and LiveChat last.
         */
        fun all(): List<MenuType> = entries
    }
}
