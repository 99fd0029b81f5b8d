/*
 * Holds one search page view for the omnitracking SDK. It combines the identifiers inherited from
 * GenericPageView with search-specific fields that SearchOmniEvents fills from a tracking model
 * before dispatch.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.events

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Unless given, viewType marks the view as search navigation with the Search subtype. searchQuery
 * starts empty and startedTyping starts false, while the other search fields start null.
 */
data class SearchEvent(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,

    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.SearchNavigation(
        OTFieldContract.ViewSubType.SearchNavigationSubType.Search
    ),
    override var navigatedFrom: String? = null,

    var department: String? = null,
    var searchQuery: String? = "",
    var startedTyping: Boolean? = false,
    var searchType: String? = null,
    var suggestionType: String? = null,
    var submittedQuery: String? = null,
    var searchSuggestion: String? = null,
    var searchMode: OTExtendedContract.SearchMode? = null,
    var searchAssistant: OTExtendedContract.SearchAssistant? = null
) : GenericPageView()
