/*
 * Immutable search outcome with data-class equality and copy. Only hasResults, searchTerm and
 * searchQuery must be given.
 */
package com.raldeno.searchspotlight.usecases.models

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

data class SearchResult(
    val hasResults: Boolean,
    val searchTerm: String,
    val searchQuery: FFSearchQuery?,
    val userSearchTerm: String = searchTerm,
    val searchType: OTExtendedContract.SearchType? = null,
    val searchAssistant: OTExtendedContract.SearchAssistant? = null
)
