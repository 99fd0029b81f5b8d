/*
 * Builds the entry DTO by position, so the argument order must match the constructor; the touch
 * point and context entries are converted separately.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import com.raldeno.marketingapi.models.messagingtooling.SearchContextEntryDTO

fun SearchContextEntry.toDTO(): SearchContextEntryDTO = SearchContextEntryDTO(
    id,
    numberOfResults,
    touchPointCode.toDTO(),
    contextEntries.map { it.toDTO() },
    totalPrice
)
