package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null; the adapter rejects JSON missing either one.
 */
@JsonClass(generateAdapter = true)
data class BWSearchModel(
    val searchCommand: SearchCommand,
    val hotSearch: HotSearch
) {
    /** Search bar hints: the keywords of the search commands. */
    val placeholders: List<String>
        get() = (searchCommand.womenItems + searchCommand.menItems).mapNotNull { it.keyword }.distinct()
}
