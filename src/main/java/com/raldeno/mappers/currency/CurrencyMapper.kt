/*
 * Converts a currency DTO from the SDK into the domain Currency, copying its four fields
 * unchanged.
 */
package com.raldeno.mappers.currency

import com.raldeno.domainmodels.currency.Currency
import com.raldeno.sdk.models.financial.CurrencyDTO

internal fun CurrencyDTO.toDomain(): Currency = Currency(
    id = id,
    name = name,
    isoCode = isoCode,
    cultureCode = cultureCode
)
