/*
 * Feeds a RecyclerView with size guide rows, picking the row layout from each model. Each
 * SizeGuideUIModel carries a layout resource id. getItemViewType returns that id as the view type,
 * and onCreateViewHolder turns it back into the matching view holder and binding. onBindViewHolder
 * hands the holder the model, the shared action callback and the position. List updates are diffed
 * through SizeGuideDiffCall.
 */
package com.raldeno.productslice.adapter.size

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.productslice.R
import com.raldeno.productslice.SizeGuideActions
import com.raldeno.productslice.adapter.size.SizeGuideViewHolder.DropdownViewHolder
import com.raldeno.productslice.adapter.size.SizeGuideViewHolder.MappingViewHolder
import com.raldeno.productslice.adapter.size.SizeGuideViewHolder.MeasurementViewHolder
import com.raldeno.productslice.adapter.size.SizeGuideViewHolder.NoticeViewHolder
import com.raldeno.productslice.databinding.ListItemMeasurementBinding
import com.raldeno.productslice.databinding.ListItemSizeGuideDropdownsBinding
import com.raldeno.productslice.databinding.ListItemSizeGuideMappingBinding
import com.raldeno.productslice.databinding.ListItemSizeGuideNoticeBinding
import com.raldeno.productslice.model.SizeGuideUIModel

class ProductSizeGuideAdapter(
    private val actionCallback: SizeGuideActions
) : ListAdapter<SizeGuideUIModel, SizeGuideViewHolder>(SizeGuideDiffCall) {
    /**
     * Because the layout id is the view type, holders are reused only between rows that share a
     * layout. A new row kind also needs its own branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = getItem(position).resId

    override fun onBindViewHolder(holder: SizeGuideViewHolder, position: Int) =
        holder.bind(getItem(position), actionCallback, position)

    /**
     * Any layout id not listed below throws IllegalStateException, so a model whose resId has no
     * branch fails as soon as its row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeGuideViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                R.layout.list_item_size_guide_dropdowns ->
                    DropdownViewHolder(
                        ListItemSizeGuideDropdownsBinding.inflate(
                            inflater, parent, false
                        )
                    )
                R.layout.list_item_size_guide_mapping ->
                    MappingViewHolder(
                        ListItemSizeGuideMappingBinding.inflate(
                            inflater, parent, false
                        )
                    )
                R.layout.list_item_measurement ->
                    MeasurementViewHolder(
                        ListItemMeasurementBinding.inflate(
                            inflater, parent, false
                        )
                    )
                R.layout.list_item_size_guide_notice ->
                    NoticeViewHolder(
                        ListItemSizeGuideNoticeBinding.inflate(
                            inflater, parent, false
                        )
                    )
                else -> throw IllegalStateException("Not supported")
            }
        }
}

/**
 * Second name for the same adapter type.
 */
typealias SizeGuideAdapter = ProductSizeGuideAdapter
