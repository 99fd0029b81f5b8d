/*
 * Holds the fields of a search navigation page view, a GenericPageView whose view type defaults to
 * the Search subtype. Identity fields are fixed at construction, while the search details are var
 * and can be set afterwards.
 */
package com.raldeno.tracking.omnitracking.events.search

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * As a data class, equality and copy cover every constructor field; searchQuery, searchSuggestion
 * and searchResultsType default to empty strings and startedTyping to false, while the remaining
 * search fields default to null.
 */
data class ExploreSearchEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.SearchNavigation(
        OTFieldContract.ViewSubType.SearchNavigationSubType.Search
    ),
    override val navigatedFrom: String? = null,
    var searchType: OTExtendedContract.SearchType? = null,
    var viewGender: String? = null,
    var department: String? = null,
    var searchQuery: String? = "",
    var suggestionType: OTExtendedContract.SuggestionType? = null,
    var searchSuggestion: String? = "",
    var startedTyping: Boolean? = false,
    var searchResultsType: String? = "",
    var submittedQuery: String? = null,
    var searchMode: OTExtendedContract.SearchMode? = null,
    var searchAssistant: OTExtendedContract.SearchAssistant? = null
) :
    GenericPageView() {
}
