package com.raldeno.wishlistslice.event

import com.raldeno.wishlistslice.models.WishListUiModel
import com.raldeno.wishlistslice.models.WishListItem

/** Taps on a wish-list card; the adapter rows report item taps, the card view reports uiModel taps. */
interface WishListItemEventListener {
    fun onItemClick(item: WishListItem, position: Int) {}
    fun onItemPrimaryAction(item: WishListItem, position: Int) {}
    fun onItemSecondaryAction(item: WishListItem) {}
    fun onItemClick(item: WishListUiModel, position: Int) {}
    fun onActionIconClick(item: WishListUiModel, position: Int) {}
    fun onAddToBagClick(item: WishListUiModel) {}
}
