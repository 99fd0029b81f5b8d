/*
 * Supplies one shared HttpClientFactory whose client retries on connection failure, created lazily
 * by getInstance with double-checked locking over a volatile field. Only the first call's logs and
 * timeout are used, and later calls return that same instance whatever they pass. removeAuthHeader
 * adds a request interceptor to the shared builder and returns the factory for chaining.
 */
package com.raldeno.farfetchshop.utils.network

import com.raldeno.auth.FFAuthentication
import com.raldeno.toolkit.http.HttpClientFactory
import com.raldeno.toolkit.utils.LogType
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class OkHttpClientFactory private constructor(logs: LogType, timeoutMillis: Long) : HttpClientFactory(logs, timeoutMillis) {

    init {
        builder.retryOnConnectionFailure(true)
    }

    fun removeAuthHeader(): OkHttpClientFactory {
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                // Authorization is stripped only while a valid session exists; if either lookup
                // yields null the request goes on unchanged.
                if (FFAuthentication.getInstance()?.syncValidSession != null) {
                    builder.removeHeader("Authorization")
                }
                return chain.proceed(builder.build())
            }
        })

        return this
    }


    companion object {

        @Volatile private var instance: OkHttpClientFactory? = null

        @JvmStatic
        fun getInstance(logs: LogType, timeoutMillis: Long): OkHttpClientFactory {
            var result = OkHttpClientFactory.instance
            if (result != null) {
                return result
            }

            synchronized(this) {
                result = OkHttpClientFactory.instance
                if (result == null) {
                    result = OkHttpClientFactory(logs, timeoutMillis)
                    OkHttpClientFactory.instance = result
                }
                return result!!
            }
        }
    }

}
