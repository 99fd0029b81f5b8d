/*
 * Holds one billboard banner's title, deep link and media for JSON parsing; any field may be null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardItem(
    val title: String?,
    val deepLink: String?,
    val media: BWMedia?,
) : BWCustomizable
