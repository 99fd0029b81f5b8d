package com.raldeno.farfetchshop.features.bag

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagItemUnavailableVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagItemVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagUnavailableItemsHeaderVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH.Callback
import com.raldeno.farfetchshop.features.bag.components.viewholders.BagVH.RowData
import com.raldeno.farfetchshop.features.bag.uimodels.BagUnavailableUIModel

class BagUnavailableAdapter(
    val imageLoader: ImageLoader,
    private val adapterCallback: BagItemVH.Callback
) : ListAdapter<RowData, BagVH<RowData, Callback>>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<RowData>() {
        override fun areItemsTheSame(oldItem: RowData, newItem: RowData): Boolean =
            oldItem.isSameAs(newItem)

        override fun areContentsTheSame(oldItem: RowData, newItem: RowData): Boolean =
            oldItem.hasSameContentsAs(newItem)
    }

    interface BagUnavailableAdapterCallBack :
        BagItemUnavailableVH.OnSetNotificationsCallback,
        BagItemUnavailableVH.OnSeeAlternativesCallback {
        fun onHeaderLinkClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BagVH<RowData, Callback> {

        // The casts are unchecked; each holder must accept the RowData and Callback that
        // onBindViewHolder passes.
        @Suppress("UNCHECKED_CAST")
        return if (viewType == BagVH.RowType.UNAVAILABLE_HEADER.ordinal) {
            // With no parent, the root layout_* attributes in the header XML are not applied.
            val headerView = View.inflate(parent.context, R.layout.bag_unavailable_header, null)
            BagUnavailableItemsHeaderVH(headerView) as BagVH<RowData, Callback>
        } else {
            BagItemUnavailableVH(parent.context, imageLoader) as BagVH<RowData, Callback>
        }
    }

    override fun onBindViewHolder(holder: BagVH<RowData, Callback>, position: Int) {
        val data = getItem(position)

        holder.bind(data, adapterCallback)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Row type values must equal BagVH.RowType ordinals, since onCreateViewHolder compares
        // against them.
        return item.type
    }

    fun setData(
        bagUnavailableUIModel: BagUnavailableUIModel,
        areNotificationsEnabled: Boolean
    ) {
        val displayItems = mutableListOf<RowData>().apply {
            // With no unavailable items the list is empty, header included.
            if (bagUnavailableUIModel.unavailableItems.isNotEmpty()) {
                // The header is at position 0 whenever there are items.
                add(BagUnavailableItemsHeaderVH.Data())

                // A row's notifications are on only when enabled both globally and for that item;
                // its pending operation is looked up by bag item id.
                addAll(
                    bagUnavailableUIModel.unavailableItems.map { unavailableItem ->
                        BagItemUnavailableVH.Data(
                            unavailableItem,
                            bagUnavailableUIModel.getPendingOperation(
                                unavailableItem.bagItem.id
                            ),
                            areNotificationsEnabled && unavailableItem.areNotificationsEnabled
                        )
                    }
                )
            }
        }

        // DiffCallback matches rows by isSameAs and rebinds them only when hasSameContentsAs is
        // false.
        submitList(displayItems)
    }
}
