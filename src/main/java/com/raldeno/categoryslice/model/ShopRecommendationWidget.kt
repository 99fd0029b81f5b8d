package com.raldeno.categoryslice.model

import com.raldeno.categoryslice.R

/** Recommended shops, each a banner opening its own deep link. */
data class ShopRecommendationWidget(
    val shops: List<BannerWidget>,
) : CategoryUIModel(R.layout.list_item_shop_recommendation)
