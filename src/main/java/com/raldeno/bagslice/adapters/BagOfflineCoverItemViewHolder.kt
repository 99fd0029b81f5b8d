/*
 * Renders an offline-cover row by setting Compose content that shows the item's items through
 * CoverItem. Items of any other type leave the content untouched.
 */
package com.raldeno.bagslice.adapters

import android.view.View
import com.raldeno.bagslice.databinding.ListItemBagComposeBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.OfflineCoverItem
import com.raldeno.bagslice.views.CoverItem

internal class BagOfflineCoverItemViewHolder(
    private val binding: ListItemBagComposeBinding
) : BaseBagViewHolder(
    binding.root
) {
    override fun bind(view: View, item: BagItemUIModel?, position: Int) {
        super.bind(view, item, position)
        // The type check also smart-casts item, so its items can be read without an explicit cast.
        if (item is OfflineCoverItem) {
            binding.root.setContent {
                CoverItem(item.items)
            }
        }
    }
}
