/*
 * Writes the country, currency, language and custom headers onto every request. Fields are read
 * when intercept runs, so changes made through the SDK setters apply to later requests. header()
 * replaces any existing value with the same name.
 */
package com.raldeno.graphql.interceptors

import com.raldeno.graphql.ACCEPT_LANGUAGE_HEADER
import com.raldeno.graphql.COUNTRY_HEADER
import com.raldeno.graphql.CURRENCY_HEADER
import okhttp3.Interceptor
import okhttp3.Response

class FFHeaderInterceptor(var countryCode: String? = null, var currencyCode: String? = null, var language: String? = null): Interceptor {

        /**
         * Custom headers keyed by name; adding the same name again overwrites the earlier value.
         */
        private val headers = mutableMapOf<String, String>()

        fun addHeader(header: Pair<String, String>){
            headers[header.first] = header.second
        }

        override fun intercept(chain: Interceptor.Chain): Response {

            val requestBuilder = chain.request().newBuilder()

            // Null fields are skipped, which leaves any header already on the request in place.
            countryCode?.let {
                requestBuilder.header(COUNTRY_HEADER, it)
            }
            currencyCode?.let {
                requestBuilder.header(CURRENCY_HEADER, it)
            }
            language?.let {
                requestBuilder.header(ACCEPT_LANGUAGE_HEADER, it)
            }

            // These are applied after the fixed headers, so a custom pair named FF-Country, for
            // example, wins over countryCode.
            headers.forEach {
                requestBuilder.header(it.key, it.value)
            }

            return chain.proceed(requestBuilder.build())
        }
}
