/*
 * Runs at the entry of an instrumented method whose first argument is an OkHttpClient.Builder, and
 * adds the shared tracing network interceptor to that builder.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.advices

import com.raldeno.monitorization.opentelemetry.okHttpPlugin.interceptors.OkHttpTelemetryInterceptorManager
import kotlin.jvm.JvmStatic
import net.bytebuddy.asm.Advice
import okhttp3.OkHttpClient

object OkHttpTelemetryAdvice {
    @JvmStatic
    @Advice.OnMethodEnter
    fun enter(
        @Advice.Argument(0) builder: OkHttpClient.Builder,
    ) {
        // The membership check keeps a reused builder from getting the interceptor twice.
        if (!builder.networkInterceptors().contains(OkHttpTelemetryInterceptorManager.TRACING_INTERCEPTOR)) {
            builder.addNetworkInterceptor(OkHttpTelemetryInterceptorManager.TRACING_INTERCEPTOR)
        }
    }
}
