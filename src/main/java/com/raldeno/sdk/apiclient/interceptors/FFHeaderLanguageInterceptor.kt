/*
 * Forces Accept-Language to en-US on a request when the first argument of the Retrofit call that
 * built it equals "overrideLanguage". Every other request passes through unchanged.
 */
package com.raldeno.sdk.apiclient.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class FFHeaderLanguageInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBase = chain.request()

        val request = try {
            val invocation = requestBase.tag(Invocation::class.java)

            val requestBuilder = invocation?.arguments()?.let {
                // Only the first argument is inspected. A call with no arguments makes it[0]
                // throw, and the catch below then sends the original request.
                when (it[0]) {
                    "overrideLanguage" -> {
                        requestBase.newBuilder().apply {
                            // header() replaces any Accept-Language already on the request instead
                            // of adding a second value.
                            header(
                                "Accept-Language",
                                "en-US"
                            )
                        }
                    }
                    else -> null
                }
            }

            requestBuilder?.build() ?: requestBase
        } catch (e: Exception) {
            // If the tag lookup or the argument check fails for any reason, the request still goes
            // out unmodified rather than failing.
            requestBase
        }
        return chain.proceed(request)
    }

}
