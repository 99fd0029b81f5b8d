/*
 * Immutable set of optional search-tracking field values, each null unless supplied.
 */
package com.raldeno.searchspotlight.tracking.models

internal data class SearchQueryValField(
    val searchAssistant: String? = null,
    val searchMode: String? = null,
    val searchType: String? = null,
    val suggestionType: String? = null,
    val searchSuggestion: String? = null
)
