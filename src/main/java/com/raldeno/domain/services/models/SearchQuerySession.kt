package com.raldeno.domain.services.models

import android.os.Parcelable
import com.raldeno.domainmodels.search.SearchQuery
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchQuerySession(
    private val _sessionId: Int,
    private var _searchQuery: SearchQuery
) : Parcelable {
    /**
     * Fixed when the session is created.
     */
    val sessionId: Int = _sessionId

    /**
     * Only code in this module can replace the query, through updateSearchQuery. It is kept in
     * _searchQuery, which is what the parcel carries.
     */
    var searchQuery: SearchQuery
        get() = _searchQuery
        internal set(value) { _searchQuery = value }
}
