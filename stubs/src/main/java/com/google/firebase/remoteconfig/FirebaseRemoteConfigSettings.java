// Stand-in for Firebase Remote Config (firebase-config), not the vendor's code.
package com.google.firebase.remoteconfig;

/**
 * Keeps only the fetch timeout, unlike Firebase's settings, which also hold a minimum fetch
 * interval.
 */
public class FirebaseRemoteConfigSettings {
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutInSeconds;
    }

    public static class Builder {
        private long fetchTimeoutInSeconds = 60;

        public Builder setFetchTimeoutInSeconds(long duration) {
            if (duration < 0) {
                throw new IllegalArgumentException("Fetch timeout must be non-negative: " + duration);
            }
            this.fetchTimeoutInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
