package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.ElementType

/** A category page tab of banners and recommended shops, each opening its deep link. */
data class GridShopRecommendationComponent(
    override val title: String?,
    @ElementType(elementClazz = Banner::class)
    val banners: List<Banner>?,
    @ElementType(elementClazz = Banner::class)
    val recommendations: List<Banner>?,
) : BaseCategoryComponent()
