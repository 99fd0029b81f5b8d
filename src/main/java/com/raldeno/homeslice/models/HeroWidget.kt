/*
 * Home widget holding an optional gender and an optional list of hero banner items, with items
 * giving back the same list as heros.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroWidget(
    @ElementType(elementClazz = HeroBannerItem::class)
    val heros: List<HeroBannerItem>?,
    val gender: GenderType?,
) : HomeWidget() {
    val items: List<HeroBannerItem>? get() = heros
}
