/*
 * Converts a currency between domain and DTO forms in both directions by copying its code.
 */
package com.raldeno.mappers.contextualmessages

import com.raldeno.domainmodels.contextualmessages.Currency
import com.raldeno.marketingapi.models.messagingtooling.CurrencyDTO

fun Currency.toDTO(): CurrencyDTO = CurrencyDTO(code = code)

fun CurrencyDTO.toDomain(): Currency = Currency(code = code)
