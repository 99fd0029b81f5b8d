package com.raldeno.listingslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import java.util.Locale

/** Automation ids of the screen's views: each constant's name in lower case. */
enum class SearchContentDescription : ContentDescriptionAble {
    BTN_SEARCH_HISTORY_TRASH,
    GV_SEARCH_TAGS,
    RV_SEARCH_SUGGESTIONS,
    TV_SEARCH_SUGGESTION_NAME,
    TV_SEARCH_SUGGESTION_TYPE_NAME,
    TV_SEARCH_TAG_NAME,
    TV_SEARCH_TAG_TITLE;

    override val value: String = name.lowercase(Locale.ROOT)
}
