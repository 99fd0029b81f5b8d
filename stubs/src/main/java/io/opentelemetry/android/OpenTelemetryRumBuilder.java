// Stand-in for the OpenTelemetry Android agent (io.opentelemetry.android), not the vendor's code.
// build() makes a plain OpenTelemetry SDK from the resource: tracer and meter providers, with
// the customizers applied. The span exporter customizers wrap an exporter that drops spans
// (the stand-in has no exporter of its own); the global attributes are set on every span.
package io.opentelemetry.android;

import android.app.Application;

import io.opentelemetry.android.config.OtelRumConfig;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.metrics.SdkMeterProvider;
import io.opentelemetry.sdk.metrics.SdkMeterProviderBuilder;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.ReadableSpan;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.SpanProcessor;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;
import io.opentelemetry.sdk.trace.export.SpanExporter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class OpenTelemetryRumBuilder {
    private final Application application;
    private final OtelRumConfig config;
    private Resource resource = Resource.getDefault();
    private final List<Function<SpanExporter, SpanExporter>> spanExporterCustomizers = new ArrayList<>();
    private final List<BiFunction<SdkMeterProviderBuilder, Application, SdkMeterProviderBuilder>> meterProviderCustomizers = new ArrayList<>();

    OpenTelemetryRumBuilder(Application application, OtelRumConfig config) {
        this.application = application;
        this.config = config;
    }

    public OpenTelemetryRumBuilder setResource(Resource resource) {
        this.resource = resource;
        return this;
    }

    public OpenTelemetryRumBuilder addSpanExporterCustomizer(Function<SpanExporter, SpanExporter> customizer) {
        spanExporterCustomizers.add(customizer);
        return this;
    }

    public OpenTelemetryRumBuilder addMeterProviderCustomizer(
            BiFunction<SdkMeterProviderBuilder, Application, SdkMeterProviderBuilder> customizer) {
        meterProviderCustomizers.add(customizer);
        return this;
    }

    /**
     * Only the global attributes are read from the config here; disk buffering and the two disable
     * flags change nothing, while the agent acts on them and also installs its instrumentations.
     */
    public OpenTelemetryRum build() {
        SpanExporter exporter = SpanExporter.composite();
        for (Function<SpanExporter, SpanExporter> customizer : spanExporterCustomizers) {
            exporter = customizer.apply(exporter);
        }
        final Attributes globalAttributes = config.getGlobalAttributes();
        SdkTracerProvider tracerProvider = SdkTracerProvider.builder()
                .setResource(resource)
                .addSpanProcessor(new GlobalAttributesProcessor(globalAttributes))
                .addSpanProcessor(SimpleSpanProcessor.create(exporter))
                .build();
        SdkMeterProviderBuilder meterBuilder = SdkMeterProvider.builder().setResource(resource);
        for (BiFunction<SdkMeterProviderBuilder, Application, SdkMeterProviderBuilder> customizer : meterProviderCustomizers) {
            meterBuilder = customizer.apply(meterBuilder, application);
        }
        // Unlike the agent, which builds a logger provider with its own customizers, the stub sets
        // none, so log records from this SDK reach no exporter.
        final OpenTelemetrySdk sdk = OpenTelemetrySdk.builder()
                .setTracerProvider(tracerProvider)
                .setMeterProvider(meterBuilder.build())
                .build();
        return () -> sdk;
    }

    private static final class GlobalAttributesProcessor implements SpanProcessor {
        private final Attributes attributes;

        GlobalAttributesProcessor(Attributes attributes) {
            this.attributes = attributes == null ? Attributes.empty() : attributes;
        }

        @Override
        public void onStart(Context parentContext, ReadWriteSpan span) {
            if (!attributes.isEmpty()) {
                span.setAllAttributes(attributes);
            }
        }

        @Override
        public boolean isStartRequired() {
            return true;
        }

        @Override
        public void onEnd(ReadableSpan span) {
        }

        @Override
        public boolean isEndRequired() {
            return false;
        }

        @Override
        public CompletableResultCode shutdown() {
            return CompletableResultCode.ofSuccess();
        }
    }
}
