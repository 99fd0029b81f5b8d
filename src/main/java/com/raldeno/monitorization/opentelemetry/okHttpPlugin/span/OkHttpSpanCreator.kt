package com.raldeno.monitorization.opentelemetry.okHttpPlugin.span

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.monitorization.opentelemetry.provider.Telemetry

import io.opentelemetry.context.Context

/**
 * Class responsible for creating the initial span of each request.
 * @param telemetry The OpenTelemetry wrapper.
 */
class OkHttpSpanCreator(
    private val telemetry: Telemetry = DIFactory.getInstance(Telemetry::class.java)
) {

    /**
     * Creates the initial span.
     * @param requestCardinalName The cardinal request name for Span.
     * @param contextToSave The Spans need to be wrapped together.
     */
    fun createInitialSpan(requestCardinalName: String, contextToSave: Context): Context {
        val span = telemetry.createSpan(requestCardinalName, true)
        // Before the tracer exists createSpan returns null, and the context is returned unchanged,
        // so the request runs without its own span.
        return span?.let {
            contextToSave.with(it)
        } ?: run {
            contextToSave
        }
    }
}
