// Stand-in for the OpenTelemetry Android agent (io.opentelemetry.android), not the vendor's code.
package io.opentelemetry.android.features.diskbuffering;

/**
 * The stub holds only the enabled flag, unlike the agent's fuller configuration.
 */
public final class DiskBufferingConfiguration {
    private final boolean enabled;

    private DiskBufferingConfiguration(boolean enabled) {
        this.enabled = enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DiskBufferingConfiguration build() {
            return new DiskBufferingConfiguration(enabled);
        }
    }
}
