/*
 * Keeps an ordered, mutable list of spanned items for a RecyclerView and hands view type choice,
 * view holder creation and binding to the supplied factory, which also receives the event callback
 * for each new holder. Every change to the list is followed by its matching notify call so the
 * view stays in step with the data.
 */
package com.raldeno.ui.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.ui.Event
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.viewholders.SpannedVHFactory

class SpannedAdapter(
    private val viewHolderFactory: SpannedVHFactory,
    private val items:MutableList<SpannedItem> = mutableListOf(),
    private val callback: (Event) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun append(item: SpannedItem) = appendItems(listOf(item))

    /**
     * Takes the old size before adding, so 3 items plus 2 new ones are reported as inserted at
     * positions 3 and 4.
     */
    fun appendItems(newItems: Collection<SpannedItem>) {
        val positionStart = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(positionStart, newItems.size)
    }

    fun getItem(pos:Int)= items[pos]

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].let { viewHolderFactory.getItemViewType(position, it) }
    }

    fun indexOf(targetItem: SpannedItem): Int = items.indexOf(targetItem)

    fun isItemsEmpty() = items.isEmpty()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewHolderFactory.onBindViewHolder(holder, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
         viewHolderFactory.onCreateViewHolder(parent, viewType, callback)

    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Removes only the first equal item; when none matches, indexOf gives -1 and nothing changes.
     */
    fun removeItem(item: SpannedItem) {
        items.indexOf(item)
            .also {
                if (it >= 0) removeAt(it)
            }
    }

    fun setItems(newItems: Collection<SpannedItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
