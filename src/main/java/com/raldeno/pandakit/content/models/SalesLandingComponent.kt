/*
 * Describes a sales landing component with an optional title and title color, lists of banners,
 * categories and size shops, a nested DiscountShop and a RecommendationGroup, all nullable and
 * handled by SalesLandingComponentJsonAdapter.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SalesLandingComponent(
    val title: String?,
    val titleColor: String?,
    @param:ElementType(elementClazz = Banner::class)
    val banners: List<Banner>?,
    @param:ElementType(elementClazz = Category::class)
    val categories: List<Category>?,
    val discountShop: DiscountShop?,
    @param:ElementType(elementClazz = SizeShop::class)
    val sizeShops: List<SizeShop>?,
    val recommendationGroup: RecommendationGroup?
) : BWCustomizable
