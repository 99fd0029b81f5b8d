package com.raldeno.appkit.ui.recycleview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder that binds items of type [T]. Subclasses override one of [bind], [onBindItem] or
 * [bindItem]; each defaults to the next, and [bindItem] ends the chain.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(view: View, item: T?, position: Int) = onBindItem(view, item, position)
    open fun onBindItem(view: View, item: T?, position: Int) = bindItem(view, item, position)
    open fun bindItem(view: View, item: T?, position: Int) {}
}

/**
 * Creates the holders for the items it claims. Implementations override one creating function
 * and one claiming function; the others default along a cycle that reaches the override.
 */
interface ViewHolderProvider<T> {
    fun createViewHolder(parent: ViewGroup): BaseViewHolder<T> = onCreateViewHolder(parent)
    fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<T> = create(parent)
    fun create(parent: ViewGroup): BaseViewHolder<T> = createViewHolder(parent)

    fun isForItem(item: Any?): Boolean = isItemBindedToView(item)
    fun isItemBindedToView(item: Any?): Boolean = isForViewType(item)
    fun isForViewType(item: Any?): Boolean = accepts(item)
    fun accepts(item: Any?): Boolean = matches(item)
    fun matches(item: Any?): Boolean = matchesItem(item)
    fun matchesItem(item: Any?): Boolean = isSupported(item)
    fun isSupported(item: Any?): Boolean = handlesItem(item)
    fun handlesItem(item: Any?): Boolean = canHandle(item)
    fun canHandle(item: Any?): Boolean = canBindViewHolder(item)
    fun canBindViewHolder(item: Any?): Boolean = isForItem(item)
}

/** ListAdapter whose view types are its providers, in the order they were added. */
open class BaseListAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, BaseViewHolder<T>>(diffCallback) {
    protected val providers = mutableListOf<ViewHolderProvider<out T>>()

    fun addProvider(provider: ViewHolderProvider<out T>) {
        providers.add(provider)
    }

    fun registerViewHolderProvider(provider: ViewHolderProvider<out T>) = addProvider(provider)

    fun addViewHolderProvider(provider: ViewHolderProvider<out T>) = addProvider(provider)

    /** Appends [items] to the list shown. */
    fun addItems(items: List<T>) = submitList(currentList + items)

    /** Shows [items] in place of the current list. */
    fun submitItems(items: List<T>) = submitList(items)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return providers.indexOfFirst { it.isForItem(item) }
            .takeIf { it >= 0 } ?: throw IllegalStateException("No provider for $item")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        providers[viewType].createViewHolder(parent) as BaseViewHolder<T>

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(holder.itemView, getItem(position), position)
    }
}
