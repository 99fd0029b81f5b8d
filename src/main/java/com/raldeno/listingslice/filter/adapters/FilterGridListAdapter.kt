/*
 * Shows facet values as a grid of selectable cells through a ListAdapter, so each submitted list
 * is diffed by DiffCallback rather than redrawn whole. Each cell is the root view of its binding
 * and gets the item's description as text and its selection as the selected state.
 */
package com.raldeno.listingslice.filter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.listingslice.databinding.ListItemFilterGridsItemBinding
import com.raldeno.listingslice.filter.models.FilterGridItemModel

class FilterGridListAdapter :
    ListAdapter<FilterGridItemModel, FilterGridListAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ListItemFilterGridsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.root.text = item.description
        holder.binding.root.isSelected = item.isSelected
    }

    class ViewHolder(val binding: ListItemFilterGridsItemBinding) : RecyclerView.ViewHolder(binding.root)

    private object DiffCallback : DiffUtil.ItemCallback<FilterGridItemModel>() {
        /**
         * Two items count as the same cell when value and facetType both match, so one value under
         * two facet types stays two cells.
         */
        override fun areItemsTheSame(oldItem: FilterGridItemModel, newItem: FilterGridItemModel) =
            oldItem.value == newItem.value && oldItem.facetType == newItem.facetType

        /**
         * Data class equality also covers description and isSelected, so toggling one selection
         * rebinds just that cell.
         */
        override fun areContentsTheSame(oldItem: FilterGridItemModel, newItem: FilterGridItemModel) =
            oldItem == newItem
    }
}
