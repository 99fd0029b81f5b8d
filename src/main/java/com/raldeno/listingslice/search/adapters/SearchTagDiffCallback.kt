/*
 * Decides for ListAdapter which tag rows match across list updates and whether a matched row needs
 * rebinding. A header is never matched with a tag item.
 */
package com.raldeno.listingslice.search.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.listingslice.search.models.SearchTagHeaderModel
import com.raldeno.listingslice.search.models.SearchTagItemModel
import com.raldeno.listingslice.search.models.SearchTagUIModel

object SearchTagDiffCallback : DiffUtil.ItemCallback<SearchTagUIModel>() {
    override fun areItemsTheSame(
        oldItem: SearchTagUIModel,
        newItem: SearchTagUIModel
    ): Boolean =
        if (oldItem is SearchTagHeaderModel && newItem is SearchTagHeaderModel) {
            true
        } else if (oldItem is SearchTagItemModel && newItem is SearchTagItemModel) {
            oldItem.id == newItem.id
        } else {
            false
        }

    override fun areContentsTheSame(
        oldItem: SearchTagUIModel,
        newItem: SearchTagUIModel
    ): Boolean =
        if (oldItem is SearchTagHeaderModel && newItem is SearchTagHeaderModel) {
            oldItem.title == newItem.title && oldItem.isContainClear == newItem.isContainClear
        } else if (oldItem is SearchTagItemModel && newItem is SearchTagItemModel) {
            // The id is not compared here because areItemsTheSame already required it to match.
            oldItem.name == newItem.name &&
                    oldItem.iconUrl == newItem.iconUrl
        } else {
            false
        }
}
