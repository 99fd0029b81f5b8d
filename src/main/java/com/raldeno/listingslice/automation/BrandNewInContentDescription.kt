package com.raldeno.listingslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class BrandNewInContentDescription : ContentDescriptionAble {
    BTN_BRAND_NEWIN_MORE,
    TAB_BRAND_NEWIN_CATEGORY,
    TAB_BRAND_NEWIN_WALL,
    TV_BRAND_NEWIN_CATEGORY_NAME,
    TV_BRAND_NEWIN_WALL_TITLE;

    override val value: String = name.lowercase(Locale.ROOT)
}
