/*
 * Lists name and value pairs as single text rows. The same adapter serves measurement rows and,
 * through DetailInfoPropertiesAdapter, product properties. Rows are matched by their name.
 */
package com.raldeno.productslice.adapter.size

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.productslice.databinding.ListItemMappingBinding

/**
 * Rows of a size's measurements, each a property name with its value and unit.
 */
class MeasurementPropertyAdapter :
    ListAdapter<Pair<String, String>, MeasurementPropertyAdapter.PropertyViewHolder>(PropertyDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder =
        PropertyViewHolder(ListItemMappingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class PropertyViewHolder(private val binding: ListItemMappingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(property: Pair<String, String>) {
            // Name and value are joined by two spaces, e.g. ("Waist", "72 cm") shows "Waist  72
            // cm".
            binding.root.text = "${property.first}  ${property.second}"
        }
    }

    private object PropertyDiff : DiffUtil.ItemCallback<Pair<String, String>>() {
        /**
         * Same name means same row, so a changed value redraws that row in place.
         */
        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) =
            oldItem.first == newItem.first

        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) =
            oldItem == newItem
    }
}
