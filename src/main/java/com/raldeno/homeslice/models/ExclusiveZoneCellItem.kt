/*
 * One cell of the exclusive zone as parsed from JSON; every field is optional and defaults to
 * null.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExclusiveZoneCellItem(
    val title: String? = null,
    val subTitle: String? = null,
    val media: BWMedia? = null,
    val deepLink: String? = null,
    val description: String? = null
)
