/*
 * Pairs a fixed list of path and HTTP method entries with an OkHttp interceptor that is exposed as
 * a static field for Java callers; the interceptor passes each request through the chain
 * unchanged.
 */
package com.raldeno.farfetchshop.networking.interceptors

import okhttp3.Interceptor

object CastleInterceptor {
    val newRequests: List<CastleRequests> =
        listOf(
            CastleRequests(path = "/connect/token", method = "POST"),
            CastleRequests(path = "/connect/revocation", method = "POST"),
            CastleRequests(path = "/v1/guestUsers", method = "GET"),
            CastleRequests(path = "/v1/users", method = "GET"),
            CastleRequests(path = "/v1/users", method = "POST"),
            CastleRequests(path = "/v1/users", method = "PUT"),
        )

    @JvmStatic
    val castleInterceptor: Interceptor =
        Interceptor {
            return@Interceptor it.proceed(it.request())
        }

    /**
     * An entry is identified by path and method together, which is why /v1/users appears three
     * times.
     */
    data class CastleRequests(
        val path: String,
        val method: String,
    )
}
