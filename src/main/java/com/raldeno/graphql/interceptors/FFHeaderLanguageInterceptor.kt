/*
 * Forces Accept-Language to en-US for Retrofit requests whose first method argument equals the
 * override tag. All other requests pass through unchanged.
 */
package com.raldeno.graphql.interceptors

import com.raldeno.graphql.ACCEPT_LANGUAGE_HEADER
import com.raldeno.graphql.EN_US_LANGUAGE
import com.raldeno.graphql.OVERRIDE_LANGUAGE_TAG
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Interceptor to overwrite languages to en-US (only if required)
 */
class FFHeaderLanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val invocation = chain.request().tag(Invocation::class.java)
        // Requests without a Retrofit Invocation tag give null here and never match.
        val isSignUpOrIn = invocation?.arguments()?.get(0) == OVERRIDE_LANGUAGE_TAG

        val builder = chain.request().newBuilder()

        if (isSignUpOrIn) {
            // This replaces the value FFHeaderInterceptor set earlier, because this interceptor
            // runs later in the chain.
            builder.header(ACCEPT_LANGUAGE_HEADER, EN_US_LANGUAGE)
        }

        return chain.proceed(builder.build())
    }
}
