/*
 * Builds the outgoing DTO for one search context entry by converting the touch point and each
 * nested context entry, copying the other fields as they are.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.SearchContextEntry
import com.raldeno.marketingapi.models.messagingtooling.SearchContextEntryDTO

fun SearchContextEntry.toDTO() =
    SearchContextEntryDTO(
        id = id,
        numberOfResults = numberOfResults,
        touchPointCode = touchPointCode.toDTO(),
        contextEntries = contextEntries.map { it.toDTO() },
        totalPrice = totalPrice
    )
