/*
 * Builds two Retrofit services from one OkHttp builder: Service on the given base URL and
 * OAuthService on Google's OAuth host. Both decode JSON with the shared AuthenticationGson
 * instance. It also keeps the regular and social client ids, which connectors send as form fields.
 */
package com.raldeno.auth.identity;

import interceptors.EnhancedCredentialsInterceptor;

import com.raldeno.auth.AuthenticationGson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Client {

    public final Service service;
    public final OAuthService oAuthService;
    public final String clientId;
    public final String socialClientId;

    public Client(String baseUrl,
                  String clientId,
                  String socialClientId,
                  OkHttpClient.Builder builder,
                  Interceptor sensorDataInterceptor) {
        this.clientId = clientId;
        this.socialClientId = socialClientId;
        // The ids are set before this check, but the exception still aborts construction, so no
        // Client exists with a null base URL.
        if(baseUrl == null) {
            throw new IllegalArgumentException("The endpoint should not be null.");
        }
        // Interceptors are added to the caller's own builder, so it is changed in place. The
        // sensor interceptor, when given, runs before the credentials one.
        if (sensorDataInterceptor != null) {
            builder.addInterceptor(sensorDataInterceptor);
        }
        // Added on every construction, whether or not a sensor interceptor was given.
        builder.addInterceptor(new EnhancedCredentialsInterceptor(2));

        this.service = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(AuthenticationGson.getInstance()))
                .build()
                .create(Service.class);

        // Calling builder.build() again makes a second OkHttpClient with the same interceptors and
        // settings.
        this.oAuthService = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://oauth2.googleapis.com/")
                .addConverterFactory(GsonConverterFactory.create(AuthenticationGson.getInstance()))
                .build()
                .create(OAuthService.class);
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getSocialClientId() {
        return socialClientId;
    }

    public final Service getService() {
        return service;
    }

    public final OAuthService getOAuthService() {
        return oAuthService;
    }

}
