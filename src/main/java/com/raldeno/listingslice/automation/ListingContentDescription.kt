package com.raldeno.listingslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class ListingContentDescription : ContentDescriptionAble {
    BTN_LISTING_ADD_TO_FAV,
    TV_LISTING_BRAND_SUBTITLE,
    TV_LISTING_BRAND_TITLE,
    TV_LISTING_SHORTCUTS,
    TV_NAV_SUBTITLE,
    TV_NAV_TITLE;

    override val value: String = name.lowercase(Locale.ROOT)
}
