/*
 * Turns an incoming search result DTO into a domain result, converting every hit and result
 * element.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO

fun SearchResultDTO.toDomain() =
    ContextualMessageResult(
        hits = hits.map { it.toDomain() },
        results = results.map { it.toDomain() }
    )
