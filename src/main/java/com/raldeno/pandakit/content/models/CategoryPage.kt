package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/** A category tab page as the content system serves it: its code and its components. */
@JsonClass(generateAdapter = true)
data class CategoryPage(
    val code: String,
    val components: List<BWCustomizable>
)
