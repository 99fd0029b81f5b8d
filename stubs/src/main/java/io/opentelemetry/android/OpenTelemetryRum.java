// Stand-in for the OpenTelemetry Android agent (io.opentelemetry.android), not the vendor's code.
package io.opentelemetry.android;

import android.app.Application;

import io.opentelemetry.android.config.OtelRumConfig;
import io.opentelemetry.api.OpenTelemetry;

public interface OpenTelemetryRum {
    static OpenTelemetryRumBuilder builder(Application application, OtelRumConfig config) {
        return new OpenTelemetryRumBuilder(application, config);
    }

    OpenTelemetry getOpenTelemetry();
}
