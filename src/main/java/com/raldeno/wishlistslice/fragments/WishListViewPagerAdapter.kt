/*
 * Shows a pager whose list items are themselves WishListPageAdapter instances, each one driving a
 * two-column grid RecyclerView on its own page. The single registered provider inflates a
 * WishListPageBinding per page. On bind, its view holder sets the item as the inner recycler's
 * adapter, gives that recycler a fresh GridLayoutManager and adds a padding decoration once. The
 * layoutManagers map is shared by every view holder and keyed by adapter position, so a page
 * rebound at the same position picks up the scroll state of the manager last used there.
 */
package com.raldeno.wishlistslice.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.recycleview.itemdecoration.GridPaddingItemDecoration
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.wishlistslice.R
import com.raldeno.wishlistslice.databinding.WishListPageBinding

class WishListViewPagerAdapter :
    BaseListAdapter<WishListPageAdapter>(ItemDiffCallback()) {

    /**
     * Holds one manager per position that has been bound, always the latest one, since each rebind
     * of that position overwrites its entry.
     */
    val layoutManagers = mutableMapOf<Int, GridLayoutManager>()

    init {
        registerViewHolderProvider(WishListPageAdaptorProvider())
    }

    /**
     * Both checks use ==, so a page whose adapter is not equal to the old one is treated as
     * removed and inserted, never as changed in place.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<WishListPageAdapter>() {
        override fun areItemsTheSame(
            oldItem: WishListPageAdapter,
            newItem: WishListPageAdapter
        ) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: WishListPageAdapter,
            newItem: WishListPageAdapter
        ) = oldItem == newItem
    }

    inner class WishListPageAdaptorProvider :
        ViewHolderProvider<WishListPageAdapter> {
        /**
         * Claims every item that is a WishListPageAdapter; a null item does not match.
         */
        override fun isItemBindedToView(item: Any?): Boolean = item is WishListPageAdapter

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<WishListPageAdapter> =
            WishListPageAdapterVH(
                WishListPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        inner class WishListPageAdapterVH(val binder: WishListPageBinding) :
            BaseViewHolder<WishListPageAdapter>(binder.root) {
            override fun onBindItem(view: View, item: WishListPageAdapter?, position: Int) {
                super.onBindItem(view, item, position)
                binder.wishListRecycler.apply {
                    adapter = item
                    // Two spans per row, built on the app context rather than the recycler's own
                    // context.
                    val layoutManager = GridLayoutManager(
                        appConfig.appContext, 2
                    )
                    // Carry over the scroll state of the page's previous layout manager
                    layoutManagers[position]?.let {
                        layoutManager.onRestoreInstanceState(it.onSaveInstanceState())
                    }
                    layoutManagers[position] = layoutManager
                    this.layoutManager = layoutManager
                    // Both gaps are 1dp converted to pixels and truncated to an Int.
                    val itemHorizontalDecoration = 1.dp2px.toInt()
                    val itemVerticalDecoration = 1.dp2px.toInt()
                    // The page keeps its decoration across binds, so a rebound page adds none.
                    if (itemDecorationCount == 0) this.addItemDecoration(
                        GridPaddingItemDecoration(
                            itemHorizontalDecoration,
                            itemVerticalDecoration,
                            false,
                            colorInt(R.color.fill6)
                        )
                    )

                }
            }
        }
    }
}
