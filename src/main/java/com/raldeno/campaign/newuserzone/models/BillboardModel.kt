/*
 * Billboard section with an optional heading and a nullable list of BillboardItem banners;
 * ElementType names the list's element class.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardModel(
    val title: String?,
    @ElementType(elementClazz = BillboardItem::class) val banners: List<BillboardItem>?,
) : BWCustomizable
