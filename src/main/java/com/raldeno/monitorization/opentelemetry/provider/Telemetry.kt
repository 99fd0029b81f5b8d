/*
 * Declares the telemetry contract: call init with the application and its app info, then create
 * spans and look up per-span request, error and duration instruments. Every factory returns a
 * nullable value, so callers must handle a missing span or instrument.
 */
package com.raldeno.monitorization.opentelemetry.provider

import android.app.Application

import com.raldeno.monitorization.di.annotations.MonitoringComponent

import io.opentelemetry.api.metrics.DoubleGauge
import io.opentelemetry.api.metrics.DoubleHistogram
import io.opentelemetry.api.metrics.LongCounter
import io.opentelemetry.api.trace.Span

@MonitoringComponent
interface Telemetry {

    fun init(application: Application, appInfo: TelemetryAppInfo)

    fun createSpan(
        name: String,
        isChildrenSpan: Boolean,
    ): Span?

    fun getRequestMetric(spanName: String): LongCounter?

    fun sendErrorMetric(spanName: String): LongCounter?

    fun getRequestDurationMetric(spanName: String): DoubleGauge?

    fun getRequestDurationHistMetric(spanName: String): DoubleHistogram?
}
