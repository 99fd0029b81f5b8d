package com.raldeno.domain.services.contracts

import com.raldeno.common.Constants
import com.raldeno.domain.di.annotations.ServiceComponent
import com.raldeno.domain.services.models.SearchQuerySession

/**
 * Sessions are keyed by an Int id; an update may pass a null session, and a lookup may return
 * null.
 */
@ServiceComponent
interface SearchSessionService {
    /***
     *  Creates and returns a new [SearchQuerySession].
     */
    fun createNewSearchQuerySession(designers: Constants.AppPage): SearchQuerySession

    /***
     * Updates the [SearchQuerySession] of the given session id.
     */
    fun updateSearchSession(
        searchSessionId: Int,
        querySession: SearchQuerySession?,
    )

    /***
     * Returns the recorded search session based on the id passed.
     */
    fun getSearchQueryBySessionId(searchSessionId: Int): SearchQuerySession?
}
