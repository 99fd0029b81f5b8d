// Stand-in for the Riskified beacon SDK (com.riskified.android_sdk), written from the app's call sites; not the vendor's code.
package com.riskified.android_sdk;

import android.app.Application;

/** Session settings for {@link RiskifiedBeaconMain#startSession}. */
public class RiskifiedBeaconConfiguration {
    public final Application application;
    public final String authenticationServiceEndpoint;
    public final String authorizationKey;
    public final boolean mobileLogging;

    private RiskifiedBeaconConfiguration(Builder b) {
        application = b.application;
        authenticationServiceEndpoint = b.endpoint;
        authorizationKey = b.authorizationKey;
        mobileLogging = b.mobileLogging;
    }

    public static class Builder {
        private final Application application;
        private String endpoint;
        private String authorizationKey;
        private boolean mobileLogging;

        public Builder(Application application) { this.application = application; }

        public Builder riskifiedAuthenticationServiceEndpoint(String endpoint) { this.endpoint = endpoint; return this; }
        public Builder authenticationServiceAuthorizationKey(String key) { this.authorizationKey = key; return this; }
        public Builder withMobileLogging(boolean enabled) { this.mobileLogging = enabled; return this; }
        public RiskifiedBeaconConfiguration build() { return new RiskifiedBeaconConfiguration(this); }
    }
}
