/*
 * A no-argument click callback that forwards the item and index it was built with to the model's
 * handleItemClick.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.models.WishListItem
import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class ItemClickAction(
    private val model: WishListViewModel,
    private val item: WishListItem,
    private val index: Int
) : () -> Unit {

    override fun invoke() { onItemClick() }

    private fun onItemClick() { model.handleItemClick(item, index) }
}
