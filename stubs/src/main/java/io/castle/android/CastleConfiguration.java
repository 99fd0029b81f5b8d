// Stand-in for the Castle Android SDK (io.castle.android), written from the app's call sites; not the vendor's code.
package io.castle.android;

/** Castle settings, built with {@link Builder}. */
public class CastleConfiguration {
    private final String publishableKey;
    private final boolean debugLoggingEnabled;
    private final boolean screenTrackingEnabled;

    private CastleConfiguration(Builder b) {
        publishableKey = b.publishableKey;
        debugLoggingEnabled = b.debugLoggingEnabled;
        screenTrackingEnabled = b.screenTrackingEnabled;
    }

    public String publishableKey() { return publishableKey; }
    public boolean debugLoggingEnabled() { return debugLoggingEnabled; }
    public boolean screenTrackingEnabled() { return screenTrackingEnabled; }

    /**
     * The stub's builder keeps only these three settings, while the Castle SDK's builder offers
     * more options.
     */
    public static class Builder {
        private String publishableKey;
        private boolean debugLoggingEnabled;
        private boolean screenTrackingEnabled;

        public Builder publishableKey(String key) { this.publishableKey = key; return this; }
        public Builder debugLoggingEnabled(boolean enabled) { this.debugLoggingEnabled = enabled; return this; }
        public Builder screenTrackingEnabled(boolean enabled) { this.screenTrackingEnabled = enabled; return this; }

        public CastleConfiguration build() {
            if (publishableKey == null || publishableKey.isEmpty()) throw new RuntimeException("You must provide a valid Castle publishable key");
            return new CastleConfiguration(this);
        }
    }
}
