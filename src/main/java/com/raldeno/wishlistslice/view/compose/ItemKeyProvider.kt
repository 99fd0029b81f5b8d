/*
 * Keys grid items by index alone, so a key follows position: the item at index 3 has key 3.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.models.WishListItem

internal object ItemKeyProvider : (Int, WishListItem) -> Any {

    override fun invoke(index: Int, item: WishListItem): Any { return itemKey(index, item) }

    private fun itemKey(index: Int, item: WishListItem): Any {
        return index
    }
}
