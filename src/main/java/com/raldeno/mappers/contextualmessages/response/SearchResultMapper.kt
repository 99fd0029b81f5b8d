/*
 * Builds the domain result by mapping the hits and the results element by element, keeping each
 * list's order.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO

fun SearchResultDTO.toDomain(): ContextualMessageResult =
    ContextualMessageResult(hits.map { it.toDomain() }, results.map { it.toDomain() })
