package com.raldeno.bagslice.repos

import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.currency.CurrencyService

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CurrencyRepository {
    private val service: CurrencyService = ApiClient.retrofit.create(CurrencyService::class.java)

    /**
     * @param values The amounts
     * @return A map of amount, as key , and fiat amount, as value fiat.
     */
    suspend fun fetchExchanges(values: Set<Double>) = with(
        DecimalFormat("#", DecimalFormatSymbols(Locale.ROOT)).apply {
            // The enum's ordinal sets the maximum fraction digits, so reordering FractionDigits
            // changes how amounts are sent.
            maximumFractionDigits = FractionDigits.MEDIUM.ordinal
        }
    ) {
        when {
            // Global jurisdiction returns an empty map without calling the service.
            jurisdiction.isGlobal() -> mapOf()
            values.isEmpty() -> mapOf() //Empty value just go out.
            else -> service.getExchanges(
                base = values.joinToString(",") { this.format(it) },
                currency = "CNY"
            ).mapNotNull {
                // An amount with no items, or with no CNY entry, maps to 0.0.
                it.amount to (it.items?.asSequence()
                    ?.firstOrNull { fiat -> fiat.currency == "CNY" }
                    ?.value ?: 0.0)
            }.toMap()
        }
    }

    /** How many CNY one unit of the bag currency is worth; null when there is no exchange (global). */
    suspend fun fetchCNYExchangeRate(): Double? = fetchExchanges(setOf(1.0))[1.0]?.takeIf { it > 0 }
}
