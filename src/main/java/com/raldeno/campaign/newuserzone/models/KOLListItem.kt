/*
 * One KOL entry as read from JSON: a name, a quote, a single product-id string and an optional
 * list of media.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KOLListItem(
    val name: String?,
    val quote: String?,
    val productIds: String?,
    @ElementType(BWMedia::class)
    val images: List<BWMedia>?
) : BWCustomizable
