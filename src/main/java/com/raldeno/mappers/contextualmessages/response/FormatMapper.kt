/*
 * Converts a format between domain and DTO form in both directions, copying its type and handing
 * the currency to the currency mappers.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.Format
import com.raldeno.marketingapi.models.messagingtooling.FormatDTO

fun Format.toDTO(): FormatDTO =
    FormatDTO(
        type = type,
        currency = currency.toDTO()
    )

fun FormatDTO.toDomain(): Format =
    Format(
        type = type,
        currency = currency.toDomain()
    )
