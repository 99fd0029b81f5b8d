/*
 * Holds the state of one search. A new instance reports searchType "n/a", both flags false and
 * every other field null until SearchTrackingDispatcher fills it.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.search

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

class SearchTrackingModel(
    var searchType: String = "n/a",
    var searchQuery: String? = null,
    var suggestionType: String? = null,
    var searchSuggestion: String? = null,
    var tappedSuggestion: Boolean? = false,
    var startedTyping: Boolean? = false,
    var searchResultsType: String? = null,
    var viewGender: OTFieldValues.ViewGender? = null,
    var gender: String? = null
) : TrackingModel()
