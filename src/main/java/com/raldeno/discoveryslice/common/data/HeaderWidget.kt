/*
 * Models the discovery header content: text fields, each paired with a colour string, an avatar,
 * the main media, a deep link and a list of cards, each with its own title, media and link.
 * ElementType names the card class as the list's element type.
 */
package com.raldeno.discoveryslice.common.data

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderWidget(
    val title: String?,
    val titleColor: String?,
    val subtitle: String?,
    val subtitleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val avatar: BWMedia?,
    val media: BWMedia?,
    val deepLink: String?,
    @ElementType(elementClazz = com.raldeno.discoveryslice.common.data.HeaderWidget.Card::class)
    val items: List<Card>?
) : BWCustomizable {
    @JsonClass(generateAdapter = true)
    data class Card(
        val title: String?,
        val media: BWMedia?,
        val deepLink: String?
    ) : BWCustomizable
}
