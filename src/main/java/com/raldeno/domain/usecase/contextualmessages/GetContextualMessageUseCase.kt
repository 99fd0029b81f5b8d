/*
 * Requests contextual messages from MessagingToolRepository and tags each returned result with the
 * touch point of the search context that produced it. Both invoke overloads map context id to
 * touch point code and hand that map to withTouchPoints, which rewrites the results after the
 * repository Single emits.
 */
package com.raldeno.domain.usecase.contextualmessages

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.messsagingTool.MessagingToolRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetContextualMessageUseCase(
    private val messagingToolRepository: MessagingToolRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(MessagingToolRepository::class.java) as? MessagingToolRepository
        DIFactory.checkInstance(instance, MessagingToolRepository::class.java)
        instance!!
    }
) {
    // associate keeps the last touch point when two contexts share an id.
    operator fun invoke(searchContext: com.raldeno.domainmodels.contextualmessages.SearchContext): Single<ContextualMessageResult> =
        messagingToolRepository.requestMessage(searchContext).withTouchPoints(searchContext.contexts.associate { it.id to it.touchPointCode })

    operator fun invoke(searchContext: SearchContext): Single<ContextualMessageResult> =
        messagingToolRepository.requestMessage(searchContext).withTouchPoints(searchContext.contexts.associate { it.id to it.touchPointCode })

    // Each hit links only its first result id to its context. For example, a hit for context c1
    // with result ids r1 and r2, where c1 has touch point T, gives r1 touch point T and r2 null. A
    // later hit with the same first id overwrites an earlier one, and any unmatched result has its
    // touch point replaced with null.
    private fun Single<ContextualMessageResult>.withTouchPoints(contextIdToTouchPointCode: Map<String, TouchPoint>): Single<ContextualMessageResult> {
        return map {
                // Map resultId to contextId
                val resultIdToContextId = it.hits
                    .map { hit ->
                        hit.resultIds.firstOrNull() to hit.contextId
                    }.toMap()

                // Add touch point code to result entries
                val resultEntries = it.results.map { result ->
                    result.copy(
                        touchPoint = contextIdToTouchPointCode[resultIdToContextId[result.resultId]]
                    )
                }

                // Hits and all other fields of the emitted result stay as they were; only results
                // are replaced.
                it.copy(results = resultEntries)
            }
    }
}
