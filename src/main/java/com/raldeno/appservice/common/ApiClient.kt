package com.raldeno.appservice.common

import com.raldeno.appkit.common.HttpClientBuilderFactory
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.common.moshi
import com.raldeno.farfetchshop.environment.ENV
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

/** Gateway address (the one API base setting, [ENV.baseUrl]) and OAuth client of the app services. */
data class ServiceConfig(
    val baseUrl: String = ENV.baseUrl() + "/",
    val apiClientId: String = "",
    val apiClientSecret: String = "",
)

/** Space of the content (BW) service. */
data class ContentConfig(val spaceCode: String = "china_app")

/**
 * Builds the Retrofit instance every app service client is created from. Requests carry the
 * user agent and a bearer token, except the token requests themselves.
 */
object ApiClient {
    var serviceConfig = ServiceConfig()
        set(value) {
            field = value
            client = null
        }
    var contentConfig = ContentConfig()

    /** Read and connect timeout in seconds; null keeps OkHttp's default. */
    var timeout: Int? = null
        set(value) {
            field = value
            client = null
        }

    private var maxRetries: Int? = null
    private var client: Retrofit? = null

    /** Retries failed connections this many times until reset with null. */
    fun setMaxRetries(retries: Int?) {
        maxRetries = retries
    }

    val retrofit: Retrofit
        @Synchronized get() = client ?: Retrofit.Builder()
            .baseUrl(serviceConfig.baseUrl)
            .client(buildHttpClient())
            .addConverterFactory(MoshiConverter(moshi))
            .build()
            .also { client = it }

    private fun buildHttpClient(): OkHttpClient = HttpClientBuilderFactory().apply {
        timeout?.let {
            connectTimeout(it.toLong(), TimeUnit.SECONDS)
            readTimeout(it.toLong(), TimeUnit.SECONDS)
        }
        addInterceptor(::retry)
        addInterceptor(::authorize)
    }.build()

    private fun retry(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt++ >= (maxRetries ?: 0) || chain.request().method in setOf("POST", "PATCH")) throw e
            }
        }
    }

    private fun authorize(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().header("User-Agent", appConfig.userAgent)
        if (!request.url.encodedPath.contains("/connect/")) {
            var token: String? = null
            runBlocking { authRepo.refreshTokenIfNeeded { token = it.accessToken } }
            token?.let { builder.header("Authorization", "Bearer $it") }
        }
        return chain.proceed(builder.build())
    }
}
