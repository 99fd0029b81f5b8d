package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

/** One unique-selling-point entry of the USP widget. */
@JsonClass(generateAdapter = true)
data class USPData(val icon: BWMedia? = null, val title: String? = null, val content: String? = null) {
    val media: BWMedia? get() = icon
}
