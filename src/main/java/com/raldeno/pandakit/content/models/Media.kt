package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/** An image content block with an optional link. */
@JsonClass(generateAdapter = true)
data class Media(
    val image: List<BWAsset>?,
    val cta: String?,
) : BWCustomizable
