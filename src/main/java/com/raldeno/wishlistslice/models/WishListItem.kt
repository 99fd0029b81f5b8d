package com.raldeno.wishlistslice.models

import com.raldeno.appservice.wishlist.QuickFilterType
import com.raldeno.appservice.wishlist.WishList

/** One product of the wish list page; [isOnSale] marks a discounted item. */
data class WishListItem(val item: WishList.Item, val isOnSale: Boolean = false) {

    /** Whether the item passes the quick filter [type]. */
    fun matches(type: QuickFilterType): Boolean = when (type) {
        QuickFilterType.STOCK -> item.isAvailable
        QuickFilterType.DISCOUNT -> isOnSale
        QuickFilterType.CONFIRM -> item.sizeId != null
    }
}

/** A quick filter of the wish list page with the number of items it keeps. */
data class FilterItem(val type: QuickFilterType, val isSelected: Boolean = false, val count: Int = 0)
