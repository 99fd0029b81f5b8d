/*
 * Bundles mutable lists of PLPTopBanner and TopBannerInformation into one grid item; both lists
 * start empty and can be filled after construction.
 */
package com.raldeno.elevatedplps.ui.models.topBanner

import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize
import com.raldeno.ui.models.TopBannerInformation

data class PLPTopBannerList(
    val banners: MutableList<PLPTopBanner> = mutableListOf(),
    val topBanners: MutableList<TopBannerInformation> = mutableListOf()
) : SpannedItem(SpanSize(100, 60))
