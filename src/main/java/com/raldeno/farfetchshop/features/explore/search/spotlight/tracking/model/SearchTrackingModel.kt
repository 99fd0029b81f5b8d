/*
 * Holds search tracking state as a TrackingModel: the view type, department, typed and submitted
 * queries, suggestion details, search mode and assistant. Every property is a var with a default,
 * so an instance can be built empty and filled in step by step.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.model

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * viewType defaults to SearchNavigation with the Search subtype, and startedTyping starts as
 * false; every other field starts as null.
 */
data class SearchTrackingModel(
    var viewType: OTFieldContract.ViewType =
        OTFieldContract.ViewType.SearchNavigation(OTFieldContract.ViewSubType.SearchNavigationSubType.Search),
    var department: String? = null,
    var searchQuery: String? = null,
    var startedTyping: Boolean? = false,
    var searchType: OTExtendedContract.SearchType? = null,
    var suggestionType: OTExtendedContract.SuggestionType? = null,
    var submittedQuery: String? = null,
    var searchSuggestion: String? = null,
    var searchMode: OTExtendedContract.SearchMode? = null,
    var searchAssistant: OTExtendedContract.SearchAssistant? = null
) : TrackingModel()
