package com.raldeno.homeslice.viewmodels

/** The home page's one-time tooltips, offered in declaration order. */
enum class HomeTooltip(private val skinEntranceOnly: Boolean? = null) {
    SKIN(true),
    DAILY_GREETING,
    VISUAL_SEARCH;

    /** True for a tip that only makes sense while the skin entrance is shown. */
    fun isSkinEntranceOnly(): Boolean? = skinEntranceOnly
}
