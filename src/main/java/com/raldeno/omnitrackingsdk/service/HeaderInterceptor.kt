/*
 * OkHttp interceptor that copies every entry of the owning TrackingApi's header map onto each
 * outgoing request.
 */
package com.raldeno.omnitrackingsdk.service

import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(private val api: TrackingApi) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // The map is read on each request, so later header assignments apply without rebuilding
        // the client.
        api.headers.forEach {
            request.addHeader(it.key, it.value)
        }
        return chain.proceed(request.build())
    }
}
