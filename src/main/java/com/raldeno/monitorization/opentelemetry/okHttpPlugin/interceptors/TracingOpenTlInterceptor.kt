/*
 * Wraps each OkHttp call in the instrument list: every onStart runs in turn and passes a Context
 * along, the resulting span's ids go out in a traceparent header, and every onEnd runs once the
 * call returns or fails. URLs in the ignore set skip all of this.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.interceptors

import com.raldeno.monitorization.opentelemetry.TelemetryAttributesConstants
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.instruments.OkHttpBaseInstrument
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.instruments.OkHttpMetricOpenTlInstrument
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.instruments.OkHttpSpanOpenTlInstrument

import io.opentelemetry.api.trace.Span
import io.opentelemetry.context.Context

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Class responsible for intercepting and creating Spans and Metrics around the Request.
 */
class TracingOpenTlInterceptor(
    val instruments: List<OkHttpBaseInstrument> = listOf(
        OkHttpSpanOpenTlInstrument(),
        OkHttpMetricOpenTlInstrument()
    )
) : Interceptor {

    /**
     * Creates Spans and Metrics around the Request and wrap it.
     * @param chain the chain pipeline for inteceptors.
     * @return The Response with all necessary instrumentation.
     */
    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // The whole URL string is compared, query included, so an entry must match it exactly.
        if (TelemetryAttributesConstants.ignoreEndPoints.contains(originalRequest.url.toString())) {
            return chain.proceed(originalRequest)
        }

        var context = Context.current()

        // Each instrument gets the Context the previous one returned, so list order decides which
        // span later instruments and the header see.
        instruments.forEach { instrument ->
            context = instrument.onStart(context, originalRequest)
        }

        //update request with headers
        val span = Span.fromContext(context)
        val traceId = span.spanContext.traceId
        val spanId = span.spanContext.spanId
        val traceFlags = span.spanContext.traceFlags
        // Follows the W3C trace-context layout with version 00, letting the server join the same
        // trace.
        val traceParent = "00-$traceId-$spanId-$traceFlags"

        val requestWithHeaders = originalRequest.newBuilder()
            .addHeader("traceparent", traceParent)
            .build()

        var response: Response? = null
        return try {
            response = chain.proceed(requestWithHeaders)

            instruments.forEach { instrument ->
                instrument.onEnd(context, originalRequest, response, null)
            }

            response
        } catch (exception: Exception) {
            // A non-null response means proceed succeeded and an onEnd call threw, so the response
            // is closed and the exception rethrown without another onEnd pass.
            response?.let {
                it.close()
                throw exception
            }
            // Only a failure inside proceed reaches here, so instruments see a null response.
            instruments.forEach { instrument ->
                instrument.onEnd(context, originalRequest, response, exception)
            }
            throw exception
        }
    }
}
