/*
 * Holds the optional media group found on a page; each Media entry pairs optional images, an
 * optional cta string and an optional video.
 */
package com.raldeno.pandakit.bwresources.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWVideo
import com.raldeno.appservice.content.ElementType
import com.squareup.moshi.JsonClass

data class BWResource(
    val newUserZoneVideos: GroupMedia?
    ) {

    @JsonClass(generateAdapter = true)
    data class GroupMedia(
        val key: String?,
        @ElementType(elementClazz = Media::class)
        val medias: List<Media>
        ) : BWCustomizable

    @JsonClass(generateAdapter = true)
    data class Media(
        val image: List<BWAsset>?,
        val cta: String?,
        val video: BWVideo?
        ) : BWCustomizable

}
