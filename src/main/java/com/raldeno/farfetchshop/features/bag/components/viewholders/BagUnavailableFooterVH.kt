/*
 * Binds the footer under unavailable bag items, setting the labels of its two actions and wiring
 * them to the bulk move-to-wishlist and delete operations on Callback.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.bag.FFbBagUnavailableFooter
import com.raldeno.farfetchshop.R

class BagUnavailableFooterVH(val view: FFbBagUnavailableFooter) :
    BagVH<BagUnavailableFooterVH.Data, BagUnavailableFooterVH.Callback>(view) {

    override fun bind(item: Data, callback: Callback) {
        view.moveToWishlistText = itemView.context.getString(R.string.bag_move_unavailable_to_wishlist)
        view.deleteAllText = itemView.context.getString(R.string.bag_delete_unavailable)
        // Both actions call the callback passed to bind, so each rebind points them at the current
        // callback.
        view.setMoveToWishlistAction { callback.onMoveAllToWishlist() }
        view.setDeleteAllAction { callback.onDeleteAll() }
    }

    class Data : RowData(RowType.UNAVAILABLE_FOOTER)

    interface Callback : BagItemVH.Callback {
        fun onMoveAllToWishlist()
        fun onDeleteAll()
    }
}
