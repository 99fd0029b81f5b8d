/*
 * Builds the Retrofit services for the payments API and keeps country, currency and language
 * settings saved in SharedPreferences. The constructor first restores saved settings into an
 * ApiPersistence. It then adds the caller's auth interceptor and an ApiClientInterceptor bound to
 * this client to the OkHttp builder. Last, it creates the four services over a versioned base URL
 * with the shared AuthenticationGson instance. The setters update ApiPersistence and write the
 * same value under its "payments:" key, so the next construction reads it back.
 */
package com.raldeno.paymentsapi.apiclient;

import android.content.SharedPreferences;

import com.raldeno.auth.AuthenticationGson;
import com.raldeno.paymentsapi.apiclient.services.CreditsService;
import com.raldeno.paymentsapi.apiclient.services.PaymentsService;
import com.raldeno.paymentsapi.apiclient.services.TransactionsService;
import com.raldeno.paymentsapi.apiclient.services.UsersPaymentsService;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Payments ApiClient class
 * This class is used to contain the retrofit services and configured parameters.
 */
public class ApiClient {
    /**
     * Retrofit-generated implementation; each call it makes passes through the interceptors and
     * the Gson converter set up in the constructor.
     */
    public final CreditsService creditsService;
    public final PaymentsService paymentsService;
    public final TransactionsService transactionsService;
    public final UsersPaymentsService usersPaymentsService;

    /**
     * Holds the current country, currency and language plus the cached preferences; the setters
     * below write through it.
     */
    public final ApiPersistence persistence;

    public ApiClient(String apiEndpoint,
                     int apiVersion,
                     OkHttpClient.Builder httpClientBuilder,
                     Interceptor authInterceptor) {

            if (apiEndpoint == null) {
                throw new IllegalArgumentException("The Api Endpoint should not be null.");
            }

            if (authInterceptor == null){
                throw new IllegalArgumentException("The OauthInterceptor should not be null.");
            }
            ApiPersistence apiPersistence = new ApiPersistence();
            // Load the persisted values
            SharedPreferences preferences = apiPersistence.getPreferences();
            // getPreferences builds a new preferences object while the field is still null, so
            // storing the result here makes later calls reuse this instance.
            apiPersistence.preferences = preferences;
            // Without preferences all three values stay null; with them, a stored language is
            // used, or en-US when none was saved.
            if (preferences != null) {
                apiPersistence.countryCode = preferences.getString("payments:country_code", null);
                apiPersistence.currencyCode = apiPersistence.preferences.getString("payments:currency_code", null);
                apiPersistence.language = apiPersistence.preferences.getString("payments:language", "en-US");
            }
            // persistence is assigned before this is handed to ApiClientInterceptor below.
            persistence = apiPersistence;

            // OkHttp runs application interceptors in the order added, so the auth interceptor
            // handles each request before ApiClientInterceptor does; the caller's builder is
            // changed in place.
            httpClientBuilder.addInterceptor(authInterceptor)
                    .addInterceptor(new ApiClientInterceptor(this));

            // The base URL joins endpoint and version, e.g. endpoint E with version 2 gives E/v2/;
            // the trailing slash lets relative paths such as users/{userId}/credits resolve under
            // it.
            OkHttpClient httpClient = httpClientBuilder.build();

            // Create a retrofit instance and configure to convert JSON to Java Model and use the Gson for that.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(apiEndpoint + "/v" + apiVersion + "/")
                    .addConverterFactory(
                            GsonConverterFactory.create(
                                    AuthenticationGson.getInstance()))
                    .build();

            // Create the instances of the services.
            creditsService = retrofit.create(CreditsService.class);
            paymentsService = retrofit.create(PaymentsService.class);
            transactionsService = retrofit.create(TransactionsService.class);
            usersPaymentsService = retrofit.create(UsersPaymentsService.class);
    }

    public CreditsService getCreditsService() {
        return creditsService;
    }

    public PaymentsService getPaymentsService() {
        return paymentsService;
    }

    public TransactionsService getTransactionsService() {
        return transactionsService;
    }

    public UsersPaymentsService getUsersPaymentsService() {
        return usersPaymentsService;
    }

    /**
     * Set the CountryCode configured into the ApiClient
     * NOTE: This configuration is presisted into Preferences
     */
    public void setCountryCode(String countryCode) {
        // The value is set in memory first, then committed synchronously under
        // payments:country_code; with no preferences or editor only the in-memory change remains.
        ApiPersistence apiPersistence = persistence;
        if (apiPersistence != null) {
            apiPersistence.countryCode = countryCode;
            SharedPreferences preferences = apiPersistence.getPreferences();
            apiPersistence.preferences = preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString("payments:country_code", apiPersistence.countryCode);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Set the Currency configured into the ApiClient
     * NOTE: This configuration is presisted into Preferences
     */
    public void setCurrencyCode(String currencyCode){
        // Same write-through as setCountryCode, under payments:currency_code.
        ApiPersistence apiPersistence = persistence;
        if (apiPersistence != null) {
            apiPersistence.currencyCode = currencyCode;
            SharedPreferences preferences = apiPersistence.getPreferences();
            apiPersistence.preferences = preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString("payments:currency_code", apiPersistence.currencyCode);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Set the Language configured into the ApiClient
     * NOTE: This configuration is presisted into Preferences
     */
    public void setLanguage(String language){
        ApiPersistence apiPersistence = persistence;
        if (apiPersistence != null) {
            // Unlike the other two setters, the in-memory language changes only when preferences
            // are available; otherwise the call has no effect.
            SharedPreferences preferences = apiPersistence.getPreferences();
            apiPersistence.preferences = preferences;
            if (preferences != null) {
                apiPersistence.language = language;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("payments:language", apiPersistence.language);
                editor.commit();
            }
        }
    }
}
