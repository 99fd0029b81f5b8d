/*
 * Converts a currency between domain and DTO form in both directions by copying its code
 * unchanged.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.Currency
import com.raldeno.marketingapi.models.messagingtooling.CurrencyDTO

fun Currency.toDTO(): CurrencyDTO = CurrencyDTO(code = code)

fun CurrencyDTO.toDomain(): Currency = Currency(code = code)
