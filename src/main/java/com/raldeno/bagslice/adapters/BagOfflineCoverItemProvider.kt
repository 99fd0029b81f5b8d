/*
 * Supplies view holders for offline-cover rows. accepts matches only OfflineCoverItem, and
 * createViewHolder inflates the compose layout and wraps it in a BagOfflineCoverItemViewHolder.
 */
package com.raldeno.bagslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.bagslice.databinding.ListItemBagComposeBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.OfflineCoverItem

internal class BagOfflineCoverItemProvider : ViewHolderProvider<BagItemUIModel> {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<BagItemUIModel> {
        // attachToRoot is false because the RecyclerView attaches item views to the parent itself.
        val binding = ListItemBagComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BagOfflineCoverItemViewHolder(binding)
    }

    override fun accepts(item: Any?): Boolean {
        return item is OfflineCoverItem
    }
}
