/*
 * Intercepts each network call to stamp the user agent, fail fast with NoInternetException when
 * the device reports no network, and log the outcome. The endpoint template header is read first,
 * then stripped in production before the request is sent. The elapsed time and the response go to
 * HttpClient.logNetwork together with that template.
 */
package com.raldeno.appkit.common

import com.raldeno.appkit.logger.LogLevel
import com.raldeno.appkit.utils.NoInternetException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor used to
 * - add user agent header
 * - check for internet availability before making request
 * - log if the request was successful
 * - log endpoint
 */
internal class ConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var modifiedRequest = chain.request().newBuilder()
            .header(HEADER_USER_AGENT, appConfig.userAgent)
            .build()

        val endpoint = modifiedRequest.headers[HEADER_API_ENDPOINT]
            ?.let {
                if (appConfig.isProduction) {
                    // The header is removed only after its value was captured, so production logs
                    // still carry the template while the server never receives it.
                    modifiedRequest = modifiedRequest.newBuilder().removeHeader(HEADER_API_ENDPOINT).build()
                }
                it
            }

        if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
            val exception = NoInternetException()
            HttpClient.logNetwork(
                LogLevel.INFO,
                exception.message,
                null,
                endpoint,
                null,
                exception
            )
            throw exception
        }

        val startTimeInMilisseconds = System.currentTimeMillis()
        val response = chain.proceed(modifiedRequest)
        val elapsedTimeInMilisseconds = System.currentTimeMillis() - startTimeInMilisseconds

        // Any non-2xx code, such as 404, is logged at ERROR; exceptions thrown by proceed escape
        // without a log.
        val (logLevel, message) = if (response.isSuccessful) {
            LogLevel.INFO to "Http request success."
        } else LogLevel.ERROR to "Http request failure."

        HttpClient.logNetwork(
            logLevel,
            message,
            elapsedTimeInMilisseconds,
            endpoint,
            response
        )
        return response
    }
}
