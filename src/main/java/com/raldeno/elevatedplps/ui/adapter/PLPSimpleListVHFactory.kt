/*
 * Connects each list item to the view holder that shows it. getItemViewType turns the item's class
 * into a number from 0 to 4. onCreateViewHolder turns that number back into a new holder and hands
 * it the event callback, plus the image loader for products. onBindViewHolder picks the branch by
 * the holder's class and casts the item to the model that holder expects. Both numberings must
 * stay in step whenever an item type is added.
 */
package com.raldeno.elevatedplps.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.images.ImageLoader
import com.raldeno.elevatedplps.ui.models.PLPHeader
import com.raldeno.elevatedplps.ui.models.PLPLoadingMore
import com.raldeno.elevatedplps.ui.models.PLPProductSummary
import com.raldeno.elevatedplps.ui.models.PLPRefine
import com.raldeno.elevatedplps.ui.models.topBanner.PLPTopBannerList
import com.raldeno.elevatedplps.ui.viewmodels.PLPHeaderViewHolder
import com.raldeno.elevatedplps.ui.viewmodels.PLPLoadingMoreViewHolder
import com.raldeno.elevatedplps.ui.viewmodels.PLPProductViewHolder
import com.raldeno.elevatedplps.ui.viewmodels.PLPRefineViewHolder
import com.raldeno.elevatedplps.ui.viewmodels.PLPTopBannerViewHolder
import com.raldeno.ui.Event
import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.viewholders.SpannedVHFactory

/**
 * ViewHolder factory used for the Elevated PLP adapter
 */
class PLPSimpleListVHFactory(private val imageLoader: ImageLoader) : SpannedVHFactory {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        callback: (Event) -> Unit
    ): RecyclerView.ViewHolder {
        // Any other number throws, including the -1 that getItemViewType returns for an unlisted
        // item class.
        return when (viewType) {
            0 -> PLPHeaderViewHolder(parent, callback)
            1 -> PLPRefineViewHolder(parent, callback)
            2 -> PLPProductViewHolder(imageLoader, parent, callback)
            3 -> PLPLoadingMoreViewHolder(parent)
            4 -> PLPTopBannerViewHolder(parent, callback)
            else -> throw Exception("Invalid ViewType - Please add the ViewType to the PLPSimpleListVHFactory#onCreateViewHolder")
        }
    }

    /**
     * Any item class not listed here gets -1, which makes view creation fail.
     */
    override fun getItemViewType(position: Int, item: SpannedItem) = when (item) {
        is PLPHeader -> 0
        is PLPRefine -> 1
        is PLPProductSummary -> 2
        is PLPLoadingMore -> 3
        is PLPTopBannerList -> 4
        else -> -1
    }

    /**
     * Each cast relies on the holder being paired with an item of its own type, otherwise it
     * throws ClassCastException. Holders of any other class are skipped without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: SpannedItem) {
        when (holder) {
            is PLPHeaderViewHolder -> holder.bind(item as PLPHeader)
            is PLPRefineViewHolder -> holder.bind(item as PLPRefine)
            is PLPProductViewHolder -> holder.bind(item as PLPProductSummary)
            is PLPLoadingMoreViewHolder -> {
                // Do not need to bind
            }
            is PLPTopBannerViewHolder -> holder.bind(item as PLPTopBannerList)
        }
    }
}
