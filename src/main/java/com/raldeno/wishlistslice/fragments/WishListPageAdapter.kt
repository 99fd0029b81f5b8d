/*
 * Shows wish list items in a list adapter with one view holder type. The provider registered at
 * construction matches WishListItemModel items and inflates a card binding. On bind, the card's
 * fields are copied from the item and its click handlers forward to itemEventListener.
 * ItemDiffCallback lets the list diff updates, first by productId and then by full equality.
 */
package com.raldeno.wishlistslice.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load
import com.raldeno.wishlistslice.R
import com.raldeno.wishlistslice.databinding.WishListItemBinding
import com.raldeno.wishlistslice.models.WishListModel

/**
 * itemEventListener may be null, and clicks are dropped while it is. Handlers read it at click
 * time, so a listener set after binding still receives clicks.
 */
class WishListPageAdapter(var itemEventListener: WishListItemEventListener? = null) : BaseListAdapter<WishListModel.WishListItemModel>(ItemDiffCallback()) {

    init {
        registerViewHolderProvider(WishListItemProvider())
    }

    inner class WishListItemProvider : ViewHolderProvider<WishListModel.WishListItemModel> {

        /**
         * Any WishListModel.WishListItemModel is claimed by this provider; null and other types
         * are not matched.
         */
        override fun isItemBindedToView(item: Any?): Boolean {
            return item is WishListModel.WishListItemModel
        }

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<WishListModel.WishListItemModel> {
            return WishListItemVH(
                    WishListItemBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                    )
            )
        }

        inner class WishListItemVH(val binder: WishListItemBinding) : BaseViewHolder<WishListModel.WishListItemModel>(binder.root) {
            override fun onBindItem(view: View, item: WishListModel.WishListItemModel?, position: Int) {
                super.onBindItem(view, item, position)
                // When the item is null, the reused card keeps its previous contents and
                // listeners.
                item?.let { nonNullItem ->
                    binder.wishListItemCard.apply {
                        actionIcon.drawable.setTint(context.getColor(R.color.fill4))
                        productTag = nonNullItem.productTag
                        showTagBorder = nonNullItem.isOneLeftStock
                        brandName = nonNullItem.brandName
                        productName = nonNullItem.productName
                        // priceText shows the original price when present, otherwise the current
                        // price; for example, a null originalPrice with price set shows price.
                        priceText = nonNullItem.originalPrice ?: nonNullItem.price
                        priceDiscountText = nonNullItem.priceDiscountText
                        actionIcon.isSelected = nonNullItem.isSelected
                        noticeText = nonNullItem.noticeText
                        thumbnailImage.load(nonNullItem.thumbnailUrl)
                        // adapterPosition is read when the click happens, not at bind time, so it
                        // follows the row's current position after list changes.
                        setOnClickListener { itemEventListener?.onClick(nonNullItem, adapterPosition) }
                        actionIcon.setOnClickListener { itemEventListener?.onDelete(nonNullItem, adapterPosition) }
                    }
                }
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<WishListModel.WishListItemModel>() {
        override fun areItemsTheSame(oldItem: WishListModel.WishListItemModel, newItem: WishListModel.WishListItemModel): Boolean {
            // Rows are identified by productId, so two items with the same productId count as one
            // row and then have their contents compared.
            return oldItem.productId == newItem.productId
        }

        /**
         * Contents are compared with the data class equals, so a change in price, tag, stock or
         * selection for the same product triggers a rebind.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: WishListModel.WishListItemModel, newItem: WishListModel.WishListItemModel): Boolean {
            return oldItem == newItem
        }

    }
}
