/*
 * Carries the optional inputs of one search for tracking: typed and submitted text, suggestion,
 * search type, mode, assistant, entry position, entries and department.
 */
package com.raldeno.searchspotlight.tracking.models

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * Every field defaults to null, so callers set only the values that apply.
 */
data class SearchQueryModel(
    val searchSuggestion: String? = null,
    val submittedQuery: String? = null,
    val userSearchTerm: String? = null,
    val searchType: OTExtendedContract.SearchType? = null,
    val suggestionType: OTExtendedContract.SuggestionType? = null,
    val searchMode: OTExtendedContract.SearchMode? = null,
    val searchAssistant: OTExtendedContract.SearchAssistant? = null,
    val searchQuery: FFSearchQuery? = null,
    val entryPosition: String? = null,
    val entries: List<String>? = null,
    val department: String? = null
)
