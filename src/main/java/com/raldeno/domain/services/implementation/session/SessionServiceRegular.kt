/*
 * Keeps search query sessions in memory in a map keyed by an Int session id. A new session gets a
 * query built from the app page and mapped to the domain form. It is stored before it is returned,
 * so a lookup by its id then finds it.
 */
package com.raldeno.domain.services.implementation.session

import com.raldeno.common.Constants
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.mappers.search.toDomain
import com.raldeno.domain.services.contracts.SearchSessionService
import com.raldeno.domain.services.models.SearchQuerySession
import java.util.UUID

object SessionServiceRegular : SearchSessionService {

    private val searchSessions = mutableMapOf<Int, SearchQuerySession>()

    override fun createNewSearchQuerySession(designers: Constants.AppPage): SearchQuerySession {
        val query = SearchQueryHelper.buildProductNewSearchQuery(designers)
        // The id is the hash code of a random UUID; if two ids ever match, the later session
        // replaces the earlier one in the map.
        val searchQuerySession = SearchQuerySession(UUID.randomUUID().hashCode(), query.toDomain())
        updateSearchSession(searchQuerySession.sessionId, searchQuerySession)

        return searchQuerySession
    }

    override fun getSearchQueryBySessionId(searchSessionId: Int): SearchQuerySession? {

        return searchSessions[searchSessionId]
    }

    override fun updateSearchSession(searchSessionId: Int, querySession: SearchQuerySession?) {
        // Passing null removes the session instead of storing it.
        if (querySession != null) searchSessions[searchSessionId] = querySession
        else searchSessions.remove(searchSessionId)
    }

}
