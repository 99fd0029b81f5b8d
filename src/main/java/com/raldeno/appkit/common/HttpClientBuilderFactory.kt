/*
 * Produces a fresh OkHttp builder on every call, set up with the connectivity interceptor at
 * network level, header logging when enabled, a direct connection in production and the network
 * recorder.
 */
package com.raldeno.appkit.common

import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpClientBuilderFactory : () -> OkHttpClient.Builder {
    override fun invoke(): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .addNetworkInterceptor(ConnectivityInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = if (appConfig.isLoggingEnabled) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
            })
            .apply {
                if (appConfig.isProduction) {
                    proxy(Proxy.NO_PROXY)
                }
            }
            .addInterceptor(NetworkRecorderInterceptor())
}
