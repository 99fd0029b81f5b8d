package com.raldeno.pandakit.skin

import com.raldeno.pandakit.R

/** The look the app wears: its launcher icon, tab icons and theme colour. */
enum class AppSkin(val skin: String, val themeColor: Long?) {
    DEFAULT("default", null),
    PRIMARY("primary", 0xFFB08D57),
    SECONDARY("secondary", 0xFF7D8FA9);

    /** Selected and default icons of the tabs, in tab order; null for the default skin. */
    fun tabIconResPairs(enableDiscoveryTab: Boolean): List<Pair<Int, Int>>? = when (this) {
        DEFAULT -> null
        PRIMARY -> listOf(R.drawable.ic_star_home_selected_primary to R.drawable.ic_star_home_default_primary)
        SECONDARY -> listOf(R.drawable.ic_star_home_selected_secondary to R.drawable.ic_star_home_default_secondary)
    }

    companion object {
        fun fromSkin(skin: String?): AppSkin? = entries.firstOrNull { it.skin == skin }
    }
}
