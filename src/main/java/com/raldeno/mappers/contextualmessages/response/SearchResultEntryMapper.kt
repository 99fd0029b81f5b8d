/*
 * Builds a domain result entry from its DTO, converting the message and copying the result id.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.ContextResultEntry
import com.raldeno.marketingapi.models.messagingtooling.SearchResultEntryDTO

fun SearchResultEntryDTO.toDomain(): ContextResultEntry = ContextResultEntry(
    contextualMessage.toDomain(),
    resultId
)
