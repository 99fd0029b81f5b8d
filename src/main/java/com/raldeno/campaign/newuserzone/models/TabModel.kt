/*
 * Tab lists for women and men; either list may be absent and then stays null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabModel(
    @ElementType(elementClazz = KVItem::class)
    val tabsWomen: List<KVItem>?,
    @ElementType(elementClazz = KVItem::class)
    val tabsMen: List<KVItem>?
) : BWCustomizable
