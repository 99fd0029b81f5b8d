/*
 * Turns one incoming search result DTO entry into a domain result entry, converting its contextual
 * message.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.ContextResultEntry
import com.raldeno.marketingapi.models.messagingtooling.SearchResultEntryDTO

fun SearchResultEntryDTO.toDomain() =
    ContextResultEntry(
        contextualMessage = contextualMessage.toDomain(),
        resultId = resultId
    )
