/*
 * Lists the hooks a search screen provides for analytics: suggestion taps, the current exit
 * interaction, no-results display and tracking, and search-made events, whose search type defaults
 * to null.
 */
package com.raldeno.farfetchshop.features.explore.search

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction

interface TrackingCallBack {
    fun onSuggestionTapped(searchQueryModel: SearchQueryModel)
    fun getExitInteraction(): String?
    fun showSearchNoResults(searchTerm: String)
    fun searchMade(searchType: OTExtendedContract.SearchType? = null)
    fun onNoSuggestionTrack(noResultType: NoSearchResultAction.NoResultValue)
}
