/*
 * A removal callback holding one item; on invoke it calls the model's removeItem with the item
 * given at construction.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.models.WishListItem
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class ItemRemoveAction(
    private val model: WishListViewModel,
    private val item: WishListItem
) : (WishListItem) -> Unit {

    override fun invoke(removedItem: WishListItem) { onItemRemove(removedItem) }

    private fun onItemRemove(removedItem: WishListItem) { model.removeItem(item) }
}
