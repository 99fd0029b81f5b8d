package com.raldeno.listingslice.plp.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.listingslice.plp.models.BannerItem

/** Banners are the same when they open the same content. */
object BannerDiff : DiffUtil.ItemCallback<BannerItem>() {
    override fun areItemsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean =
        oldItem.contentId == newItem.contentId && oldItem.deepLink == newItem.deepLink

    override fun areContentsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean = oldItem == newItem
}
