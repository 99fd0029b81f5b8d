/*
 * Selects which list the search page shows and how its item clicks are routed.
 */
package com.raldeno.listingslice.search.viewmodels

enum class SearchPageContentType {
    TAGS,
    SUGGESTIONS
}
