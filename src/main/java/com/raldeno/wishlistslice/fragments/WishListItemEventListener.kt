/*
 * Callbacks that a wish list row raises for a tap or a delete, passing the item and its position.
 */
package com.raldeno.wishlistslice.fragments

import com.raldeno.wishlistslice.models.WishListModel

interface WishListItemEventListener{
    fun onClick(item: WishListModel.WishListItemModel, position: Int)
    fun onDelete(item: WishListModel.WishListItemModel, position: Int)
}
