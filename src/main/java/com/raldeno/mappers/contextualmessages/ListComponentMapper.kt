/*
 * Converts list components between domain and DTO forms, one child at a time.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.ListComponent
import com.raldeno.marketingapi.models.messagingtooling.ListComponentDTO

fun ListComponent.toDTO() = ListComponentDTO(components.map { it.toDTO() })

/**
 * Null DTO children are dropped instead of converted.
 */
fun ListComponentDTO.toDomain() = ListComponent(components.filterNotNull().map { it.toDomain() })
