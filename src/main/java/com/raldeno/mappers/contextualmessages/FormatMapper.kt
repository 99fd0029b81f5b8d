/*
 * Converts a format in both directions, copying its type and converting the nested currency
 * through the currency mappers.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.Format
import com.raldeno.marketingapi.models.messagingtooling.FormatDTO

fun Format.toDTO(): FormatDTO = FormatDTO(
    type = type,
    currency = currency.toDTO()
)

fun FormatDTO.toDomain(): Format = Format(
    type = type,
    currency = currency.toDomain()
)
