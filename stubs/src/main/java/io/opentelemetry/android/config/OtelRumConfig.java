// Stand-in for the OpenTelemetry Android agent (io.opentelemetry.android), not the vendor's code.
package io.opentelemetry.android.config;

import io.opentelemetry.android.features.diskbuffering.DiskBufferingConfiguration;
import io.opentelemetry.api.common.Attributes;

public class OtelRumConfig {
    private Attributes globalAttributes = Attributes.empty();
    private boolean sdkInitializationEvents = true;
    private boolean instrumentationDiscovery = true;
    private DiskBufferingConfiguration diskBufferingConfiguration = DiskBufferingConfiguration.builder().build();

    public OtelRumConfig setGlobalAttributes(Attributes attributes) {
        this.globalAttributes = attributes;
        return this;
    }

    public Attributes getGlobalAttributes() {
        return globalAttributes;
    }

    /**
     * Unlike the agent, the stub only stores this flag and the next one, and nothing reads either.
     */
    public OtelRumConfig disableSdkInitializationEvents() {
        this.sdkInitializationEvents = false;
        return this;
    }

    public OtelRumConfig disableInstrumentationDiscovery() {
        this.instrumentationDiscovery = false;
        return this;
    }

    public OtelRumConfig setDiskBufferingConfiguration(DiskBufferingConfiguration configuration) {
        this.diskBufferingConfiguration = configuration;
        return this;
    }

    public DiskBufferingConfiguration getDiskBufferingConfiguration() {
        return diskBufferingConfiguration;
    }
}
