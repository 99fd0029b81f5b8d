/*
 * Shows wish-list items in a RecyclerView, hosting each one in a Compose view, and passes card
 * interactions to an optional listener. The adapter adds a single provider when it is built. That
 * provider makes holders whose ComposeView gets a new WishListCard on every bind. DiffUtil matches
 * rows by the nested item's id and redraws a row when the whole WishListItem differs.
 */
package com.raldeno.wishlistslice.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.wishlistslice.event.WishListItemEventListener
import com.raldeno.wishlistslice.models.WishListItem
import com.raldeno.wishlistslice.view.WishListCard

/**
 * itemEventListener is a var that the card callbacks read only when they fire, so replacing it
 * after binding also redirects clicks on rows already on screen.
 */
class WishListAdapter @JvmOverloads constructor(
    var itemEventListener: WishListItemEventListener? = null
) : BaseListAdapter<WishListItem>(ItemDiffCallback()) {

    init {
        addProvider(WishListItemProvider())
    }

    inner class WishListItemProvider : ViewHolderProvider<WishListItem> {
        /**
         * Matches by type alone, and it is the only provider added, so every WishListItem row uses
         * it.
         */
        override fun isForItem(item: Any?): Boolean = item is WishListItem

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<WishListItem> {
            // No layout params are set, and the view stays empty until onBindItem calls
            // setContent.
            val view = ComposeView(parent.context)
            return WishListItemVH(view)
        }

        inner class WishListItemVH(val view: ComposeView) : BaseViewHolder<WishListItem>(view) {
            /**
             * A null item leaves the view as it was. Each bind replaces the whole composition, and
             * the callbacks capture this bind's item and read the holder's current position when called.
             */
            override fun onBindItem(view: View, item: WishListItem?, position: Int) {
                item?.let {
                    (view as? ComposeView)?.setContent {
                        // The first parameter of the card is left at its default value.
                        WishListCard(
                            uiState = item,
                            onClick = {
                                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?.let { itemEventListener?.onItemClick(item, it) }
                            },
                            onPrimaryAction = {
                                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                                    ?.let { itemEventListener?.onItemPrimaryAction(item, it) }
                            },
                            onSecondaryAction = { itemEventListener?.onItemSecondaryAction(item) }
                        )
                    }
                }
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<WishListItem>() {

        /**
         * Content equality relies on WishListItem's equals, so the lint check on it is
         * suppressed.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: WishListItem, newItem: WishListItem): Boolean =
            oldItem == newItem

        /**
         * Identity is the nested item's id, so an item whose other fields change counts as the
         * same row and is then checked with areContentsTheSame.
         */
        override fun areItemsTheSame(oldItem: WishListItem, newItem: WishListItem): Boolean =
            oldItem.item.id == newItem.item.id
    }
}
