/*
 * Binds one wish list item and its position to a callback; when invoked, it asks the model to
 * applyItemAction with the item and index captured at construction.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.models.WishListItem
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class ItemActionHandler(
    private val model: WishListViewModel,
    private val item: WishListItem,
    private val index: Int
) : (WishListItem) -> Unit {

    override fun invoke(changedItem: WishListItem) { onItemAction(changedItem) }

    private fun onItemAction(changedItem: WishListItem) {
        model.applyItemAction(item, index)
    }
}
