/*
 * Row model for a recent search: the text, a timestamp, and an optional query, search type and
 * search assistant carried with it.
 */
package com.raldeno.searchspotlight.ui.models

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

internal data class SearchRecent(
    val recentSearch: String,
    val timestamp: Long,
    val searchQuery: FFSearchQuery?,
    val searchType: OTExtendedContract.SearchType?,
    val searchAssistant: OTExtendedContract.SearchAssistant?
) : SearchItem()
