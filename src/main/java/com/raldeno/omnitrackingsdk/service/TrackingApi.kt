/*
 * Builds the Retrofit client behind TrackingService: an OkHttp client with one millisecond timeout
 * for connect, read and write, plus header injection and logging, then Gson conversion against the
 * endpoint base URL. The client, the Retrofit instance and the service are each created lazily on
 * first access of api, in that chain.
 */
package com.raldeno.omnitrackingsdk.service

import com.raldeno.omnitrackingsdk.data.GsonProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class TrackingApi(
    logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS,
    endpoint: String,
    timeout: Long = 60000L
) {

    constructor(
        logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS,
        endpoint: String,
        headers: Map<String, String>,
        timeout: Long = 60000L
    ) : this(logLevel, endpoint, timeout) {
        // Runs after property initialization, so it replaces the empty default map and the setter
        // logs each entry.
        this.headers = headers
    }

    /**
     * HeaderInterceptor reads this on each request, so reassigning it changes headers for later
     * calls even after the client is built.
     */
    var headers: Map<String, String> = LinkedHashMap()
        set(value) {
            value.forEach {
                Timber.v("Headers: ${it.key} , ${it.value}")
            }
            field = value
        }

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor(this))
            .addInterceptor(HttpLoggingInterceptor().apply { level = logLevel })
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(endpoint)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .build()
    }

    private val trackingService: TrackingService by lazy {
        retrofit.create(TrackingService::class.java)
    }

    val api: TrackingService
        get() = trackingService
}
