/*
 * Paging adapter that hands holder creation and binding to registered ViewHolderProvider objects.
 * Providers get sequential keys in registration order. Each item's view type is the key of the
 * first provider that matches it, and onCreateViewHolder uses that key to look up the provider
 * that creates the holder.
 */
package com.raldeno.pandakit.adapters

import android.util.SparseArray
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider

open class BasePagedListAdapter<T : Any>(diffConfig: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, BaseViewHolder<T>>(diffConfig) {

    val holderProviders = SparseArray<ViewHolderProvider<T>>()

    fun getItemAt(position: Int): T? {
        // Nullable because Paging may return null for placeholders that are not loaded yet.
        return getItem(position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(holder.itemView, getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return holderProviders[viewType].create(parent)
    }

    fun addHolderProvider(holderProvider: ViewHolderProvider<T>) {
        // The key is the current count, so providers get keys 0, 1, 2 in order and earlier ones
        // win ties.
        holderProviders.append(holderProviders.size(), holderProvider)
    }

    // The view type is the key of the first provider that accepts the item.
    override fun getItemViewType(position: Int): Int {
        for (i in 0 until holderProviders.size()) {
            val key = holderProviders.keyAt(i)
            val data = holderProviders.valueAt(i)
            if (data.matches(getItem(position))) {
                return key
            }
        }
        // Every item must match some provider, because no provider is stored under -1.
        return -1
    }
}
