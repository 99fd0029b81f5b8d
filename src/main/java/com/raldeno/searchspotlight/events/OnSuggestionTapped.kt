/*
 * Data class Event built from a SuggestionQuery and the user's typed term; every other property
 * has a default, so callers may pass only those two.
 */
package com.raldeno.searchspotlight.events

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.SearchMode
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract.SearchType
import com.raldeno.searchspotlight.ui.models.SuggestionQuery
import com.raldeno.ui.Event

/**
 * Entries, position and department default to null, searchType to StopWords and searchMode to
 * Suggestions; searchType stays nullable.
 */
data class OnSuggestionTapped(
    val navigationQuery: SuggestionQuery,
    val userSearchTerm: String,
    val entryPosition: String? = null,
    val entries: List<String>? = null,
    val searchType: SearchType? = SearchType.StopWords,
    val searchMode: SearchMode = SearchMode.Suggestions,
    val department: String? = null
) : Event()
