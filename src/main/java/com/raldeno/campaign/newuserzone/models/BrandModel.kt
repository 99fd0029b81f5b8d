/*
 * One brand section: an optional title and a nullable list of KVItem pairs, whose element class is
 * given by ElementType.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandModel(
    val title: String?,
    @ElementType(elementClazz = KVItem::class) val pairs: List<KVItem>?,
) : BWCustomizable
