/*
 * Finds currency conversion rates, mainly toward CNY. getExchange first looks in a cached
 * ExchangeDTO whose base matches the source currency. If that gives no positive value for the
 * target, it fetches rates through the SDK and caches the first response that has one. The stored
 * rate is the inverse of the listed value, and -1.0 means there is no rate, which
 * shouldShowTotalPriceCNY reads.
 */
package com.raldeno.checkout.utils

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.exchage.ExchangeDTO
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Observable

import java.text.NumberFormat

class ExchangeHelper  {

    companion object {
        internal var cachedExchange: ExchangeDTO? = null
        /**
         * Starts at -1.0. It is reset to -1.0 only when the source currency is CNY, and
         * getExchange overwrites it after any successful lookup.
         */
        var cachedExchangeRate: Double = -1.0
            private set

        private fun updateCachedExchangeRate(value: Double) {
            cachedExchangeRate = value
        }

        fun cnyTotalValueFormat(): NumberFormat {
            return PriceUtils.getCurrencyFormatForChina()
        }

        fun getCNYExchange(currencyCode: String): Observable<Double> {
            if (currencyCode == "CNY") {
                // Clearing the rate also keeps shouldShowTotalPriceCNY false through its rate
                // check.
                updateCachedExchangeRate(-1.0)
                return Observable.just(-1.0)
            }
            return getExchange(currencyCode, "CNY")
        }

        fun getExchange(currencyCode: String, targetCurrencyCode: String): Observable<Double> {

            if (currencyCode == targetCurrencyCode)
                // An identical pair returns 1.0 without touching either cached value.
                return Observable.just(1.0)

            // verify cached rates
            if (cachedExchange != null && (cachedExchange?.exchanges?.isNotEmpty() == true)
                && cachedExchange?.base == currencyCode) {

                val exchange = cachedExchange?.exchanges?.filter {
                    it.currency == targetCurrencyCode
                }?.firstOrNull()

                exchange?.let {
                    if (it.value > 0) {
                        // value ok
                        updateCachedExchangeRate(1 / it.value)
                        return Observable.just(cachedExchangeRate)
                    }
                }
            }

            // need to update exchange rates
            val parameters = mapOf(Pair(1.0, targetCurrencyCode))
            // The request sends a map of 1.0 to the target code. Only the first response entry is
            // used.
            return RxUtils.executeCallToObservable(FFSdk.getInstance().exchangesAPI.exchanges(parameters))
                .map {
                    if (!it.isNullOrEmpty()
                        && it.first().exchanges.isNotEmpty()) {

                        val item = it.first().exchanges.filter { item -> item.currency == targetCurrencyCode }.firstOrNull()
                        if (item != null && item.value > 0) {
                            updateCachedExchangeRate(1.0 / item.value)
                            cachedExchange = it.first()
                            return@map cachedExchangeRate
                        }
                    }
                    // When there is no usable value, -1.0 is emitted, but cachedExchangeRate and
                    // cachedExchange keep their earlier values.
                    return@map -1.0
                }
        }


        fun shouldShowTotalPriceCNY(currencyCode: String): Boolean {
            return currencyCode != "CNY" && cachedExchangeRate != -1.0
        }
    }
}
