/*
 * Holds a discount shop's optional title, media and list of discount ranges, all nullable, read
 * from and written to JSON by DiscountShopJsonAdapter.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountShop(
    val title: String?,
    val media: Media?,
    @param:ElementType(elementClazz = DiscountRange::class)
    val discountRanges: List<DiscountRange>?
) : BWCustomizable
