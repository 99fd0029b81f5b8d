package com.raldeno.monitorization.opentelemetry.provider

import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants
import com.raldeno.monitorization.opentelemetry.OpenTelemetryResources

import io.opentelemetry.android.OpenTelemetryRum
import io.opentelemetry.android.config.OtelRumConfig
import io.opentelemetry.android.features.diskbuffering.DiskBufferingConfiguration
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.metrics.DoubleGauge
import io.opentelemetry.api.metrics.DoubleHistogram
import io.opentelemetry.api.metrics.LongCounter
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context
import io.opentelemetry.context.Scope
import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporter
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader
import io.opentelemetry.sdk.resources.Resource

import java.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Main class responisble for initializing the OpenTelemetry SDK and create Metrics and Spans for every request.
 */
class OpenTelemetryImpl: Telemetry {

    /**
     * All four stay null until the coroutine in init has run; until then every getter here returns
     * null.
     */
    private var rum: OpenTelemetryRum? = null
    private var resources: OpenTelemetryResources? = null
    private var metricReader: PeriodicMetricReader? = null
    private var appSpan: Span? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        private var appScope: Scope? = null

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            // A new parentless span is started and made current each time the process comes to the
            // foreground, replacing appSpan.
            val builder = getTracer()?.spanBuilder("")?.setSpanKind(SpanKind.CLIENT)?.setNoParent()
            appSpan = builder?.startSpan()
            appScope?.close()
            appScope = appSpan?.makeCurrent()
        }

        // Going to the background pushes buffered metrics out now instead of at the next periodic
        // export, then ends the foreground span.
        override fun onStop(owner: LifecycleOwner) {
            metricReader?.forceFlush()
            appScope?.close()
            appScope = null
            appSpan?.end()
        }
    }

    /**
     * Creates a Span for Tracing purposes.
     * @param name Name of the Span.
     * @param isChildrenSpan Defines if Span must be created as a children or as a Parent.
     * @return Span wrapper can will be merged by the global context.
     */
    override fun createSpan(name: String, isChildrenSpan: Boolean): Span? {
        val spanBuilder = getTracer()?.spanBuilder(name)?.setSpanKind(SpanKind.CLIENT)
        // The app span becomes the parent; this is null until the process has first reached
        // onStart.
        val parentContext: Context? = this.appSpan?.storeInContext(Context.current())

        // A root span is created when no child is asked for or when no app span exists yet.
        if (isChildrenSpan && parentContext != null) {
            spanBuilder?.setParent(parentContext)
        } else {
            spanBuilder?.setNoParent()
        }

        spanBuilder?.setStartTimestamp(Instant.now())

        return spanBuilder?.startSpan()
    }

    /**
     * Creates a Histogram metric to analyze the duration of a Request in percentiles.
     * @param spanName Name of the Metric.
     * @return Metric to track duration percentiles.
     */
    override fun getRequestDurationHistMetric(spanName: String): DoubleHistogram? {
        // The bucket boundaries are only advice to the SDK, so a configured view can override
        // them.
        val meter = rum?.openTelemetry?.meterProvider?.get("raldeno_mobile_android_duration_milliseconds")

        val durationHist = meter?.histogramBuilder("raldeno_mobile_android_duration_milliseconds")
            ?.setDescription("Request duration histogram")
            ?.setExplicitBucketBoundariesAdvice(OpenTelemetryConstants.HIST_BUCKET_BOUNDARIES)
            ?.build()

        return durationHist
    }

    /**
     * Creates a Gauge metric to track requests duration.
     * @param spanName Name of the Span.
     * @return Metric to track durations.
     */
    override fun getRequestDurationMetric(spanName: String): DoubleGauge? {
        val meter = rum?.openTelemetry?.meterProvider?.get("raldeno_mobile_android_duration")

        val tagsGauge = meter?.gaugeBuilder("raldeno_mobile_android_duration")
            ?.setDescription("Request duration")
            ?.setUnit("")
            ?.build()

        return tagsGauge
    }

    /**
     * Creates a Counter metric to track Requests.
     * @param spanName Name of the Span.
     * @return Metric to track Requests.
     */
    override fun getRequestMetric(spanName: String): LongCounter? {
        val meter = rum?.openTelemetry?.meterProvider?.get("raldeno_mobile_android_requests")
        val apiMonitoringCounter = meter?.counterBuilder("raldeno_mobile_android_requests")
            ?.setDescription("Request made")
            ?.build()

        return apiMonitoringCounter
    }

    /**
     * Creates a Counter metric to track Request Errors.
     * @param spanName Name of the Span.
     * @return Metric to track Request Errors.
     */
    override fun sendErrorMetric(spanName: String): LongCounter? {
        val meter = rum?.openTelemetry?.meterProvider?.get("raldeno_mobile_android_errors")
        val apiMonitoringCounter = meter?.counterBuilder("raldeno_mobile_android_errors")
            ?.setDescription("Request error")
            ?.build()

        return apiMonitoringCounter
    }

    /**
     * Null until init has set rum, so callers get no tracer and create no spans.
     */
    fun getTracer(): Tracer? = rum?.openTelemetry?.tracerProvider?.get("raldeno-android")

    /**
     * Method must be called from Application onCreate.
     * @param application The Application.
     * @param appInfo Information regarding the Application, such as version, flavor etc.
     */
    override fun init(application: Application, appInfo: TelemetryAppInfo) {
        // Resources are built at once, but the SDK itself is built later on the main thread.
        resources = OpenTelemetryResources(appInfo)

        val otelDiskConfig = DiskBufferingConfiguration.builder()
            .build()

        val meterExporter = OtlpHttpMetricExporter.builder()
            .setEndpoint("https://telemetry.shop.example/v1/otlp/v1/metrics")
            .addHeader("x-raldeno-telemetry-token", "YOUR_TELEMETRY_TOKEN")
            .build()

        // Global attributes are empty; identifying data comes from the resource set below. Disk
        // buffering uses default settings.
        val rumConfig = OtelRumConfig()
            .setGlobalAttributes(Attributes.empty())
            .disableSdkInitializationEvents()
            .disableInstrumentationDiscovery()
            .setDiskBufferingConfiguration(otelDiskConfig)

        val rumBuilder = OpenTelemetryRum.builder(application, rumConfig)
            .setResource(resources?.getResources() ?: Resource.getDefault())
            .addSpanExporterCustomizer { it }
            .addMeterProviderCustomizer { builder, context ->
                // registers a periodic reader for the custom metrics exporter
                val reader = PeriodicMetricReader.builder(meterExporter).build()
                metricReader = reader

                builder.registerMetricReader(reader)
                builder
            }

        try {
            // Build and registration run later on the main thread; init returns before rum is set,
            // so requests made before then get no spans or metrics.
            CoroutineScope(Dispatchers.Main).launch {
                val rumResult = rumBuilder.build()

                // GlobalOpenTelemetry can be set only once per process, so init must run once.
                GlobalOpenTelemetry.set(rumResult.openTelemetry) //Opentelemetry should be wrapped on the global use only.

                rum = rumResult

                // Lifecycle observers must be added on the main thread; if the process is already
                // started, onStart is delivered at once and the app span begins.
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
            }
        } catch (e: Exception) {

        }
    }
}
