/*
 * Converts date components between domain and DTO forms in both directions by copying the single
 * value field.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.DateComponent
import com.raldeno.marketingapi.models.messagingtooling.DateComponentDTO

fun DateComponent.toDTO(): DateComponentDTO = DateComponentDTO(
    value = value
)

fun DateComponentDTO.toDomain(): DateComponent = DateComponent(
    value = value
)
