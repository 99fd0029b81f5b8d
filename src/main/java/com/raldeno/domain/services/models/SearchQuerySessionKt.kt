/*
 * Lets code in this module replace a session's query with the domain form of a data query.
 */
@file:JvmName("SearchQuerySessionKt")

package com.raldeno.domain.services.models

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.mappers.search.toDomain

internal fun SearchQuerySession.updateSearchQuery(validQuery: FFSearchQuery) {
    searchQuery = validQuery.toDomain()
}
