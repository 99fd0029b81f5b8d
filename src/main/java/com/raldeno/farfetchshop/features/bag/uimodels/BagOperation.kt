/*
 * Describes a pending bag change, keyed by the affected item id. Only Remove supplies a progress
 * message, choosing the wishlist text or the removal text by toWishlist.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.farfetchshop.R

sealed class BagOperation(
    val id: Int,
    val messageResId: Int? = null
) {
    class Remove(val itemId: Int, toWishlist: Boolean = false) : BagOperation(
        id = itemId,
        messageResId = if (toWishlist) R.string.bag_item_move_wishlist_progress_text else R.string.bag_item_remove_progress_text,
    ) {
        /**
         * Lets callers pass a whole BagItem, using its id.
         */
        constructor(bagItem: BagItem, toWishlist: Boolean = false) : this(bagItem.id, toWishlist)
    }

    class UpdateQuantity(val itemId: Int, val targetQuantity: Int) : BagOperation(id = itemId)
    class UpdateSize(val itemId: Int, val targetSizeId: Int) : BagOperation(id = itemId)
}
