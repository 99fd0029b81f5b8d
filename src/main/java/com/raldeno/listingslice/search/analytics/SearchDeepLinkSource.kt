/*
 * Maps the source of a search deep link to its suggestion type; UNKNOWN has no type and yields
 * null.
 */
package com.raldeno.listingslice.search.analytics

import com.raldeno.pandakit.navigations.SuggestionType

internal enum class SearchDeepLinkSource {
    SEARCH_CONFIG,
    SEARCH_COMMAND,
    UNKNOWN;

    fun toSuggestionType(): SuggestionType? {
        return when (this) {
            SEARCH_CONFIG -> SuggestionType.DEFAULT
            SEARCH_COMMAND -> SuggestionType.COMMAND
            else -> null
        }
    }
}
