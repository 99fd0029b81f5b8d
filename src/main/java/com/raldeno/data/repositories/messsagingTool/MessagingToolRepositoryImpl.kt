package com.raldeno.data.repositories.messsagingTool

import com.raldeno.data.datastores.remote.MessagingToolRemoteDataStore
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.mappers.contextualmessages.response.toDTO
import com.raldeno.mappers.contextualmessages.toDTO
import com.raldeno.mappers.contextualmessages.response.toDomain
import io.reactivex.rxjava3.core.Single

object MessagingToolRepositoryImpl : MessagingToolRepository {
    override fun requestMessage(contexts: SearchContext): Single<ContextualMessageResult> {
        return MessagingToolRemoteDataStore
            .requestMessage(contexts.toDTO())
            .map { response -> response.toDomain() }
    }

    /**
     * Same flow as above. The compiler picks the imported toDTO whose receiver matches this
     * context type.
     */
    override fun requestMessage(contexts: com.raldeno.domainmodels.contextualmessages.SearchContext): Single<ContextualMessageResult> =
        MessagingToolRemoteDataStore.requestMessage(contexts.toDTO()).map { it.toDomain() }
}
