package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/**
 * @param title The title
 * @param media A Media Item
 * @param categoryId Category Id
 */
@JsonClass(generateAdapter = true)
data class SizeShop(
    val title: String?,
    val media: Media?,
    val categoryId: Int?
) : BWCustomizable
