/*
 * Shows RangeItem rows as either header rows or plain rows, picking the holder type from each
 * item's isHeader flag.
 */
package com.raldeno.categoryslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.databinding.ListItemRangeItemBinding
import com.raldeno.categoryslice.databinding.ListItemRangeItemHeaderBinding
import com.raldeno.categoryslice.model.RangeItem

class RangeAdapter : ListAdapter<RangeItem, RangeVH>(RangeDiffCallback) {

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can match them directly; an
     * item with isHeader true yields list_item_range_item_header and gets a RangeHeaderVH.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isHeader) {
            R.layout.list_item_range_item_header
        } else {
            R.layout.list_item_range_item
        }
    }

    override fun onBindViewHolder(holder: RangeVH, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RangeVH {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while parent
        // still supplies the layout params.
        return when (viewType) {
            R.layout.list_item_range_item_header -> {
                RangeHeaderVH(ListItemRangeItemHeaderBinding.inflate(layoutInflater, parent, false))
            }
            R.layout.list_item_range_item -> {
                RangeItemVH(ListItemRangeItemBinding.inflate(layoutInflater, parent, false))
            }
            else -> {
                // Reached only if a view type other than the two layout ids from getItemViewType
                // arrives here.
                throw IllegalArgumentException("Wrong type")
            }
        }
    }
}
