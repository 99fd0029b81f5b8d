/*
 * Carries a nullable key and media pair, mapped to and from JSON by Moshi.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoModel(
    val key: String?,
    val media: BWMedia?,
) : BWCustomizable
