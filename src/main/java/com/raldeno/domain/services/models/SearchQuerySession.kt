package com.raldeno.domain.services.models

import android.os.Parcelable
import com.raldeno.domainmodels.search.SearchQuery
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchQuerySession(
    private val _sessionId: Int,
    private val _searchQuery: SearchQuery
) : Parcelable {
    /**
     * Fixed when the session is created.
     */
    val sessionId: Int = _sessionId

    /**
     * Only code in this module can replace the query, through updateSearchQuery.
     */
    var searchQuery: SearchQuery = _searchQuery
        internal set
}
