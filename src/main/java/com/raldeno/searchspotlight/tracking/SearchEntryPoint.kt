package com.raldeno.searchspotlight.tracking

/** Where the search screen was opened from; [value] is the tracked navigatedFrom. */
enum class SearchEntryPoint(val value: String) {
    SEARCH_ICON("search icon")
}
