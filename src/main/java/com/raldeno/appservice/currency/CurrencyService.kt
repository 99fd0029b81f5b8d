package com.raldeno.appservice.currency

import retrofit2.http.GET
import retrofit2.http.Query

interface CurrencyService {
    /** Converts each amount of base (comma-separated) into the currency. */
    @GET("v1/exchanges")
    suspend fun getExchanges(
        @Query("base") base: String,
        @Query("currency") currency: String,
    ): List<Exchange>
}

/** An amount and what it is worth in other currencies. */
data class Exchange(val amount: Double, val items: List<Item>?) {
    data class Item(val currency: String, val value: Double?)
}
