package com.raldeno.sdk.apiclient.interceptors

import com.raldeno.sdk.apiclient.ApiPersistence
import com.raldeno.sdk.interfaces.FFHeader
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

/**
 *
 * This interceptor is responsible to perform the header manipulation, to know:
 * FF-Country: holds the user's country code
 * FF-Currency: holds the user's currency code
 * Accept-Language: holds the user's selected language
 * Any registered FFHeader whose value is not blank
 *
 */
internal class FFHeaderInterceptor(
    private val apiPersistence: ApiPersistence?,
) : Interceptor {

    /**
     * Keyed by header name, so registering a second FFHeader with the same name replaces the
     * first.
     */
    private val ffHeaders: MutableMap<String, FFHeader> = ConcurrentHashMap()

    fun addFFHeader(ffHeader: FFHeader) {
        ffHeaders[ffHeader.header.first] = ffHeader
    }

    fun removeFFHeader(header: String) {
        ffHeaders.remove(header)
    }

    fun getFFHeader(header: String): FFHeader? {
        return ffHeaders[header]
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        apiPersistence?.let {
            // header() replaces any value of the same name. A null code leaves the request's own
            // FF-Country or FF-Currency untouched.
            it.countryCode?.let { countryCode -> requestBuilder.header("FF-Country", countryCode)}
            it.currencyCode?.let {currencyCode -> requestBuilder.header("FF-Currency", currencyCode)}
            requestBuilder.header("Accept-Language", it.language)
        }

        // Registered headers are applied after the persistence values, so one named FF-Country,
        // FF-Currency or Accept-Language overrides them. Null or blank values are skipped.
        if (ffHeaders.isNotEmpty()) {
            ffHeaders.forEach { entry ->
                val header = entry.value.header
                if (!header.second.isNullOrBlank()) {
                    requestBuilder.header(header.first, header.second)
                }
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
