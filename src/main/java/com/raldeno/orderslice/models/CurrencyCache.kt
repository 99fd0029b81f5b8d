package com.raldeno.orderslice.models

import com.raldeno.appservice.currency.Currency
import com.squareup.moshi.JsonClass

/** A [currency] kept in the local cache. */
@JsonClass(generateAdapter = true)
data class CurrencyCache(val currency: Currency)
