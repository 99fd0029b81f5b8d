/*
 * Forwards a search context to the messaging tooling helper and returns its contextual messages as
 * an RxJava 3 Single, with no state of its own.
 */
package com.raldeno.data.datastores.remote

import com.raldeno.common.rx.MessagingToolingRx
import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO

import io.reactivex.rxjava3.core.Single

object MessagingToolRemoteDataStore {

    fun requestMessage(contexts: SearchContextDTO): Single<SearchResultDTO> {
        return MessagingToolingRx.contextualMessages(contexts)
    }
}
