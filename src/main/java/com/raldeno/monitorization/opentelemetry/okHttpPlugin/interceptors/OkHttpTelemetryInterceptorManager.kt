/*
 * Exposes one shared tracing interceptor, built with its default instruments, for adding to
 * clients.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.interceptors

import okhttp3.Interceptor

object OkHttpTelemetryInterceptorManager {

    private val tracingInterceptor = TracingOpenTlInterceptor()

    @JvmStatic
    val TRACING_INTERCEPTOR: Interceptor
        get() = tracingInterceptor
}
