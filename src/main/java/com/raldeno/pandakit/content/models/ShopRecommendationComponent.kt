package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

/**
 * @param title The title of the component
 * @param titleColor The title color
 * @param shopRecommendations A list of shop recommendations
 */
@JsonClass(generateAdapter = true)
data class ShopRecommendationComponent(
    val title: String?,
    val titleColor: String?,
    @ElementType(elementClazz = Recommendation::class)
    val shopRecommendations: List<Recommendation>?
) : BWCustomizable
