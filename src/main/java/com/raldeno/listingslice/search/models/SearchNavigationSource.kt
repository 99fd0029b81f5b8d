/*
 * Tells which part of the search page a search came from.
 */
package com.raldeno.listingslice.search.models

enum class SearchNavigationSource {
    SUGGESTION,
    CONTEXTUAL_SUGGESTION,
    HOT_SEARCH,
    RECENT_SEARCH
}
