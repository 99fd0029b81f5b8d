/*
 * Holds a gift card's title, text content, icon, description and code, every one of them nullable.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCard(
    val tcTitle: String?,
    val tcTextContent: String?,
    val icon: Media?,
    val description: String?,
    val code: String?,
) : BWCustomizable
