/*
 * Adds a 5 MiB OkHttp disk cache to a client builder, plus an interceptor that rewrites each
 * request's Cache-Control header based on the isConnected callback so responses can come from that
 * cache.
 */
package com.raldeno.contentapi.apiclient

import java.io.File
import kotlin.jvm.JvmOverloads
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * 5 * 1024 * 1024 = 5242880 bytes, the maximum size that myCache passes to Cache.
 */
const val cacheSize = (5 * 1024 * 1024).toLong()
const val cacheImmediate = 1800
const val cacheLifeSpan = 259200

@JvmOverloads
fun OkHttpClient.Builder.addCache(
        cacheDir: File,
        isConnected: () -> Boolean = { true }
): OkHttpClient.Builder {
    return cache(cacheDir.myCache())
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()
                    // Online, cached responses up to 1800 seconds old are accepted; offline,
                    // only-if-cached keeps the request off the network and max-stale accepts
                    // entries up to 259200 seconds (three days) past expiry.
                    request = if (isConnected())
                        request.newBuilder().header("Cache-Control", "public, max-age=$cacheImmediate").build()
                    else
                        request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + cacheLifeSpan).build()
                    return chain.proceed(request)
                }
            })
}

fun File.myCache() : Cache {
    return Cache(this, cacheSize)
}
