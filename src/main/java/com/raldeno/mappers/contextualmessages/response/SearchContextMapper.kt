/*
 * Builds the search context DTO by converting each context entry, keeping their order.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO

fun SearchContext.toDTO(): SearchContextDTO = SearchContextDTO(contexts.map { it.toDTO() })
