/*
 * Converts a search context to its DTO by converting each context it contains.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.SearchContext
import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO

fun SearchContext.toDTO() =
    SearchContextDTO(
        contexts = contexts.map { it.toDTO() }
    )
