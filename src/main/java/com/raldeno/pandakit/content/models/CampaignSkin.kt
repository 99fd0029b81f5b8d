package com.raldeno.pandakit.content.models

import androidx.compose.ui.graphics.Color
import com.squareup.moshi.Json

/** The look of a running campaign; every field is null when no campaign skin is set. */
data class CampaignSkin(
    val homeBackground: String? = null,
    @Json(name = "themeColor") val themeColorCode: String? = null,
    @Json(name = "tintColor") val tintColorCode: String? = null,
) {
    val themeColor: Color? get() = parse(themeColorCode)?.let(::Color)

    /** The tint colour, the theme colour when the skin sets none. */
    val tintColor: Int get() = parse(tintColorCode) ?: parse(themeColorCode) ?: android.graphics.Color.BLACK

    val isEmpty: Boolean get() = homeBackground == null && themeColorCode == null && tintColorCode == null

    private fun parse(code: String?): Int? =
        code?.let { runCatching { android.graphics.Color.parseColor(if (it.startsWith("#")) it else "#$it") }.getOrNull() }

    companion object {
        val NONE = CampaignSkin()
    }
}
