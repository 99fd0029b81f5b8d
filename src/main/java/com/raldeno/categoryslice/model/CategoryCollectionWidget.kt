package com.raldeno.categoryslice.model

import com.raldeno.categoryslice.R

/** A row of category tiles, each a banner opening its own deep link. */
data class CategoryCollectionWidget(
    val items: List<BannerWidget>,
) : CategoryUIModel(R.layout.list_item_category_collection)
