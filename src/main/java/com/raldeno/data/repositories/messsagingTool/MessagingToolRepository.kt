package com.raldeno.data.repositories.messsagingTool

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface MessagingToolRepository {
    /**
     * Returns one ContextualMessageResult for the whole search context, or signals a failure as a
     * Single error.
     */
    fun requestMessage(contexts: SearchContext): Single<ContextualMessageResult>

    /** The same request for a context built with [MessagingToolRequest] or the context builders. */
    fun requestMessage(contexts: com.raldeno.domainmodels.contextualmessages.SearchContext): Single<ContextualMessageResult>
}
