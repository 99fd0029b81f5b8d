package com.raldeno.categoryslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class SalesLandingContentDescription : ContentDescriptionAble {
    IV_SALES_PLACE_HOLDER,
    TV_SALES_BANNER_CAROUSEL_SUBTITLE,
    TV_SALES_BANNER_CAROUSEL_TITLE;

    override val value: String = name.lowercase(Locale.ROOT)
}
