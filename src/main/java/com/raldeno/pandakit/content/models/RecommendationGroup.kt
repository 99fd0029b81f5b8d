/*
 * Holds three optional strings, a title, a subtitle and a button title, serialized to JSON by
 * RecommendationGroupJsonAdapter.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendationGroup(
    val title: String?,
    val subTitle: String?,
    val buttonTitle: String?
) : BWCustomizable
