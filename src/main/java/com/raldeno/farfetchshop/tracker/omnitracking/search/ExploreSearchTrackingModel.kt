/*
 * Holds explore-search tracking values as mutable nullable fields, each with a default, so an
 * instance can be created empty and filled in field by field. It extends TrackingModel, so it can
 * go wherever that type is expected.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * As a data class, its equals, hashCode and copy cover only these constructor fields, not anything
 * inherited from TrackingModel.
 */
data class ExploreSearchTrackingModel(
    var searchType: OTExtendedContract.SearchType? = null,
    var searchQuery: String? = null,
    var suggestionType: OTExtendedContract.SuggestionType? = null,
    var searchSuggestion: String? = null,
    var tappedSuggestion: Boolean? = false,
    var startedTyping: Boolean? = false,
    var searchResultsType: String? = null,
    var viewGender: OTExtendedContract.ViewGender? = null,
    var gender: String? = null,
    var department: String? = null,
    var submittedQuery: String? = null,
    var searchMode: OTExtendedContract.SearchMode? = null,
    var searchAssistant: OTExtendedContract.SearchAssistant? = null
) : TrackingModel()
