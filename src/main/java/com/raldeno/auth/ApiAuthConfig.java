/*
 * Holds two client identifiers on top of the ApiConfiguration settings, filled through the nested
 * AuthBuilder. Callers chain clientCredentials and socialClientCredentials, then build() hands the
 * builder to the constructor, which copies both values; an id never set stays null.
 */
package com.raldeno.auth;

import com.raldeno.toolkit.http.ApiConfiguration;

public class ApiAuthConfig extends ApiConfiguration {

    public final String clientId;
    public final String socialClientId;

    public ApiAuthConfig(AuthBuilder builder) {
        // The same builder goes to the superclass first, so the base settings and the two ids come
        // from one instance.
        super(builder);

        clientId = builder.mClientId;
        socialClientId = builder.mSocialClientId;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getSocialClientId() {
        return socialClientId;
    }

    public static class AuthBuilder extends ApiConfiguration.Builder {

        private String mClientId;
        private String mSocialClientId;

        @Override
        public ApiAuthConfig build() {
            // Narrows the return type so callers get the auth subtype without a cast.
            return new ApiAuthConfig(this);
        }

        /*
         * SETTERS
         */

        public AuthBuilder clientCredentials(String clientId) {
            mClientId = clientId;
            return this;
        }

        public AuthBuilder socialClientCredentials(String socialClientId) {
            mSocialClientId = socialClientId;
            return this;
        }
    }

}
