/*
 * Converts a date component between domain and DTO form in both directions by copying its value
 * unchanged.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.DateComponent
import com.raldeno.marketingapi.models.messagingtooling.DateComponentDTO

fun DateComponent.toDTO(): DateComponentDTO =
    DateComponentDTO(value = value)

fun DateComponentDTO.toDomain(): DateComponent =
    DateComponent(value = value)
