/*
 * Suggestion row model: display name, searched value, type label and navigation query.
 */
package com.raldeno.searchspotlight.ui.models

internal data class SearchSuggestion(
    val name: String,
    val searchedValue: String,
    val typeText: String,
    val suggestionNavigationQuery: SuggestionQuery
) : SearchItem()
