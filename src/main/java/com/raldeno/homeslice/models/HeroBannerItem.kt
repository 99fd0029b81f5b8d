/*
 * Holds one hero banner entry read from JSON, where every property is optional and defaults to
 * null.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroBannerItem(
    val title: String? = null,
    val subTitle: String? = null,
    val media: BWMedia? = null,
    val deepLink: String? = null
)
