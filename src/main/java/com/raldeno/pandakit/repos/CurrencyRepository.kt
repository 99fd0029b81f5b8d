package com.raldeno.pandakit.repos

import com.squareup.moshi.JsonClass

object CurrencyRepository {
    /** The value of one unit of the shop currency in [currencyCode]; null when unknown. */
    @JsonClass(generateAdapter = true)
    data class ExchangeModel(val currencyCode: String = "CNY", val currencyValue: Double?)
}
