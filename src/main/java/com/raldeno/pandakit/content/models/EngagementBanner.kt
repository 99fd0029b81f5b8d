/*
 * Reads a content banner from its raw map and serves it as a BannerUiState for the task banner.
 * Its touch points name the pages that show it. Each field is read on access, and a missing or
 * mistyped value gives null.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** A content banner shown beside the tasks on the pages named by its touch points. */
@JsonClass(generateAdapter = true)
class EngagementBanner(val raw: Map<String, Any?>) : BWCustomizable, BannerUiState {
    override val title: String? get() = raw["title"] as? String
    override val subTitle: String? get() = raw["subTitle"] as? String
    /**
     * The value is turned to text with toString, so a numeric id works as well as a string.
     */
    override val bannerId: String? get() = raw["id"]?.toString()
    val link: String? get() = raw["link"] as? String

    @Suppress("UNCHECKED_CAST")
    val media: BWMedia? get() = (raw["media"] as? Map<String, Any?>)?.let(::BWMedia)

    /**
     * Keeps only known values, so ["pdp", "home"] gives [PDP], and a missing list gives an empty
     * one.
     */
    val touchPoints: List<TouchPoint>
        get() = (raw["touchPoints"] as? List<*>).orEmpty().mapNotNull { v -> TouchPoint.entries.firstOrNull { it.value == v } }

    /**
     * Each value is the string the content uses to name that page.
     */
    enum class TouchPoint(val value: String) { PDP("pdp"), BAG("bag") }
}

class EngagementBannerJsonAdapter(moshi: Moshi) : RawJsonAdapter<EngagementBanner>(moshi, ::EngagementBanner, EngagementBanner::raw)
