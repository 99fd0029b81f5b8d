package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.content.RawJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** An image content value: its renditions by size. */
@JsonClass(generateAdapter = true)
class BWMedia(val raw: Map<String, Any?>) {
    val assets: List<BWAsset>? by lazy { BWAsset.listOf(raw["assets"]) }
}

class BWMediaJsonAdapter(moshi: Moshi) : RawJsonAdapter<BWMedia>(moshi, ::BWMedia, BWMedia::raw)

/** Url of the rendition of the size, else of the first rendition. */
fun List<BWAsset>.getSource(size: BWAsset.Size = BWAsset.Size.MD): String? =
    (firstOrNull { it.size == size } ?: firstOrNull())?.source

@JvmName("sourceOf")
fun getSource(url: List<BWAsset>, size: BWAsset.Size = BWAsset.Size.MD): String? = url.getSource(size)

@JvmName("mediaSource")
fun BWMedia.getSource(size: BWAsset.Size = BWAsset.Size.MD): String? = assets?.getSource(size)

/** Url of the large rendition, or "" when the media has none. */
fun BWMedia?.getDefaultImage(): String = this?.getSource(BWAsset.Size.LG).orEmpty()
