/*
 * Reads a sales banner's fields from its raw content map on each access. A missing field, or one
 * of another type, reads as null. RawJsonAdapter moves the map in and out through the constructor
 * and raw.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A sales landing banner, read from its content map. */
@JsonClass(generateAdapter = true)
class Banner(val raw: Map<String, Any?>) : BWCustomizable {
    val title: String? get() = raw["title"] as? String
    val subTitle: String? get() = raw["subTitle"] as? String
    val deepLink: String? get() = raw["deepLink"] as? String

    @Suppress("UNCHECKED_CAST")
    val media: BWMedia? get() = (raw["media"] as? Map<String, Any?>)?.let(::BWMedia)
}

class BannerJsonAdapter(moshi: Moshi) : RawJsonAdapter<Banner>(moshi, ::Banner, Banner::raw)
