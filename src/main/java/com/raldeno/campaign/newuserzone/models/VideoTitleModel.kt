/*
 * Carries one nullable title, mapped to and from JSON by Moshi.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoTitleModel(
    val title: String?,
) : BWCustomizable
