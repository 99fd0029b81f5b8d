/*
 * Holds immutable client credentials, a redirect URI and a scope next to the settings kept by the
 * base Configuration, all built through the nested AuthBuilder. The builder collects values
 * through two paired setters that return the builder for chaining, and the private constructor
 * copies them into final fields once.
 */
package com.raldeno.auth;

import com.raldeno.toolkit.http.Configuration;

public class AuthConfig extends Configuration {

    private final String clientId;
    private final String clientSecret;
    private final String redirectUri;
    private final String scope;

    /**
     * Private, so instances come only from AuthBuilder; super(builder) lets the base class read
     * its own settings from the same builder before the four values here are copied.
     */
    private AuthConfig(AuthBuilder builder) {
        super(builder);
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.redirectUri = builder.redirectUri;
        this.scope = builder.scope;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getClientSecret() {
        return clientSecret;
    }

    public final String getRedirectUri() {
        return redirectUri;
    }

    public final String getScope() {
        return scope;
    }

    public static class AuthBuilder extends Builder {

        private String clientId;
        private String clientSecret;
        private String redirectUri;
        private String scope;

        /**
         * Sets both values together; neither is checked, so null passes straight through to the
         * built config.
         */
        public AuthBuilder setCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }
        /**
         * Same pattern as setCredentials: both values are stored as given, with no validation.
         */
        public AuthBuilder setRedirectAndScope(String redirectUri, String scope) {
            this.redirectUri = redirectUri;
            this.scope = scope;
            return this;
        }

        public AuthConfig buildAuthConfig() {
            return new AuthConfig(this);
        }

        /**
         * Overrides the base build so that code holding only a base Builder reference still gets
         * an AuthConfig rather than a plain Configuration.
         */
        @Override
        public Configuration build() {
            return buildAuthConfig();
        }
    }
}
