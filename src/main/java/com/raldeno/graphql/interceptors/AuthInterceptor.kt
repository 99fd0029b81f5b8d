/*
 * Adds an Authorization header from the current synchronous session to each request; with no
 * session, the request goes out unchanged.
 */
package com.raldeno.graphql.interceptors

import com.raldeno.auth.Authentication
import com.raldeno.graphql.AUTH_HEADER
import okhttp3.Interceptor
import okhttp3.Response

//
// Interceptor to include sync user info
//
internal class AuthInterceptor(private val authentication: Authentication) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // addHeader appends a value rather than replacing one, so an Authorization header already
        // on the request stays alongside the new one.
        authentication.syncValidSession?.let {
            requestBuilder.addHeader(AUTH_HEADER, it.authorizationValue)
        }
        return chain.proceed(requestBuilder.build())
    }

}
