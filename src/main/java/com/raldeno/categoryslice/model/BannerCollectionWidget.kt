package com.raldeno.categoryslice.model

import com.raldeno.categoryslice.R

/** A carousel of banners, turning on its own. */
data class BannerCollectionWidget(
    val items: List<BannerWidget>,
) : CategoryUIModel(R.layout.list_item_banner_collection)
