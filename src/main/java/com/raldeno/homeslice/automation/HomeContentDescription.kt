package com.raldeno.homeslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class HomeContentDescription : ContentDescriptionAble {
    CL_STYLIST,
    GV_HERO_BANNER_CAROUSEL,
    IV_HERO_BANNER_CAROUSEL_CELL_IMAGE,
    IV_STYLIST_IMAGE,
    IV_ZONE,
    LL_EXCLUSIVE_BRANDS,
    RV_OPERATION,
    TV_HERO_BANNER_CAROUSELL_CELL_SUBTITLE,
    TV_HERO_BANNER_CAROUSELL_CELL_TITLE,
    VP_COMMUNITY,
    VP_FLEXIBLE_MODULE;

    override val value: String = name.lowercase(Locale.ROOT)
}
