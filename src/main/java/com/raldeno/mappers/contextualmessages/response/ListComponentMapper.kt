/*
 * Converts list components both ways, element by element; only the DTO-to-domain direction drops
 * nulls, so its list may be shorter.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.ListComponent
import com.raldeno.marketingapi.models.messagingtooling.ListComponentDTO

fun ListComponent.toDTO(): ListComponentDTO = ListComponentDTO(components.map { it.toDTO() })

fun ListComponentDTO.toDomain(): ListComponent = ListComponent(components.mapNotNull { it?.toDomain() })
