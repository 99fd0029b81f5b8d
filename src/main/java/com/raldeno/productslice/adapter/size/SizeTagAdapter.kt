/*
 * Grid of size variant tags. Each tag view gets a fixed height of tagHeight pixels when created,
 * and SizeTagViewHolder binds each variant. Tags are matched by size description.
 */
package com.raldeno.productslice.adapter.size

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.productslice.databinding.ListItemSizeMeasurementGridItemBinding

/**
 * Size tags of a grid, each [tagHeight] pixels high.
 */
class SizeTagAdapter(private val tagHeight: Int) :
    ListAdapter<MerchantSizeVariant, SizeTagViewHolder>(SizeTagDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeTagViewHolder {
        val tagView = ListItemSizeMeasurementGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        // The height is set once at creation and stays with the view as it is recycled; the
        // layout's width is left as inflated.
        tagView.layoutParams = tagView.layoutParams.apply { height = tagHeight }
        return SizeTagViewHolder(tagView)
    }

    override fun onBindViewHolder(holder: SizeTagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object SizeTagDiff : DiffUtil.ItemCallback<MerchantSizeVariant>() {
        /**
         * Variants with the same size description are the same tag; any other change redraws it.
         */
        override fun areItemsTheSame(oldItem: MerchantSizeVariant, newItem: MerchantSizeVariant) =
            oldItem.sizeVariant.sizeDescription == newItem.sizeVariant.sizeDescription

        override fun areContentsTheSame(oldItem: MerchantSizeVariant, newItem: MerchantSizeVariant) =
            oldItem == newItem
    }
}
