/*
 * Holds one KOL list read from content JSON: a title, a cta text, the KOL items and the images
 * shown below them, all nullable.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KOLListModel(
    val title: String?,
    val cta: String?,
    @ElementType(elementClazz = KOLListItem::class)
    val kolList: List<KOLListItem>?,
    @ElementType(elementClazz = BWMedia::class)
    val bottomImages: List<BWMedia>?,
) : BWCustomizable
