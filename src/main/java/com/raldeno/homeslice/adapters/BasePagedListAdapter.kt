/*
 * Paged adapter that hands view creation to registered providers, and each provider's key serves
 * as a view type. For each position it asks the providers, in the order they were registered,
 * whether they bind the item, and the first one that does decides the view type used later in
 * onCreateViewHolder.
 */
package com.raldeno.homeslice.adapters

import android.util.SparseArray
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider

open class BasePagedListAdapter<T : Any>(diffConfig: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, BaseViewHolder<T>>(diffConfig) {
    val holderProviders: SparseArray<ViewHolderProvider<T>> = SparseArray()
    open fun clear() {
        // Submitting null empties the adapter.
        submitList(null)
    }
    fun registerViewHolderProvider(holderProvider: ViewHolderProvider<T>) {
        // The key is the current size, so providers get keys 0, 1, 2 in order, and numbering
        // restarts after unregisterViewHolderProvider.
        holderProviders.append(holderProviders.size(), holderProvider)
    }

    fun unregisterViewHolderProvider() {
        holderProviders.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return holderProviders[viewType].onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // The item can be null, and it is passed to the holder as it is.
        holder.onBindItem(holder.itemView, getItem(position), position)
    }

    override fun getItemViewType(position: Int): Int {
        // Stays -1 when no provider claims the item.
        var viewType = -1
        for (i in 0 until holderProviders.size()) {
            val key = holderProviders.keyAt(i)
            if (holderProviders.valueAt(i).isItemBindedToView(getItem(position))) {
                viewType = key
                break
            }
        }
        return viewType
    }

    fun getItemDataType(position: Int):T?{
        return getItem(position)
    }
}
