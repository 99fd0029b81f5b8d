package com.raldeno.contentapi.apiclient;

import android.content.SharedPreferences;

import com.raldeno.auth.AuthenticationGson;
import com.raldeno.contentapi.apiclient.services.CountriesService;
import com.raldeno.contentapi.apiclient.services.CountryPropertiesService;
import com.raldeno.contentapi.apiclient.services.RoutesContentsService;
import com.raldeno.contentapi.apiclient.services.SearchContentsService;
import com.raldeno.contentapi.provider.GsonProvider;

import java.io.File;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API client is a client to access endpoints
 */
public class ApiClient {

    /**
     * Holds country, currency and language; the setters also write them to encrypted shared
     * preferences.
     */
    public final ApiPersistence persistence;

    public final CountriesService countriesService;
    public final CountryPropertiesService countryPropertiesService;
    public final SearchContentsService searchContentsService;
    public final RoutesContentsService routesContentsService;

    public ApiClient(String endpoint,
                     OkHttpClient.Builder httpClientBuilder,
                     Interceptor oauthInterceptor) {

        // Arguments are checked before preferences are touched. The endpoint must also be a valid
        // URL ending in "/", or Retrofit's baseUrl throws IllegalArgumentException.
        if (endpoint == null) {
            throw new IllegalArgumentException("The Api Endpoint should not be null.");
        }

        if (oauthInterceptor == null) {
            throw new IllegalArgumentException("The OauthInterceptor should not be null.");
        }

        this.persistence = new ApiPersistence();

        // Restore the values persisted by a previous ApiClient session.
        SharedPreferences preferences = persistence.getSharedPreferences();
        // Caching the instance stops later getSharedPreferences calls from building new encrypted
        // preferences each time.
        persistence.preferences = preferences;
        if (preferences != null) {
            // Country and currency stay null when never saved, and the ApiPersistence getters
            // supply fallbacks on first read; language defaults to "en-US" here.
            persistence.countryCode = preferences.getString("content:country_code", null);
            persistence.currencyCode = persistence.preferences.getString("content:currency_code", null);
            persistence.language = persistence.preferences.getString("content:language", "en-US");
        }

        //Add the OAuth interceptor and the client's own interceptor
        httpClientBuilder.addInterceptor(oauthInterceptor);
        // OkHttp runs application interceptors in the order added, so the OAuth interceptor runs
        // first. Persistence is set up above, so the client passed here already has it.
        httpClientBuilder.addInterceptor(new ApiClientInterceptor(this));

        //Build the retrofit client
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance()))
                .addConverterFactory(GsonConverterFactory.create(AuthenticationGson.getInstance()))
                .build();

        // Instantiate the services that are going to be used by this ApiClient
        this.countriesService = retrofit.create(CountriesService.class);
        // All services share the same OkHttp client, interceptors and converters.
        this.countryPropertiesService = retrofit.create(CountryPropertiesService.class);
        this.searchContentsService = retrofit.create(SearchContentsService.class);
        this.routesContentsService = retrofit.create(RoutesContentsService.class);
    }

    public CountriesService getCountriesService() {
        return countriesService;
    }

    public CountryPropertiesService getCountryPropertiesService() {
        return countryPropertiesService;
    }

    public RoutesContentsService getRoutesContentsService() {
        return routesContentsService;
    }

    public SearchContentsService getSearchContentsService() {
        return searchContentsService;
    }

    /**
     * Has no effect; caching is not implemented.
     *
     * @param cacheDir a File to keep the cached data
     */
    public void setCacheDir(File cacheDir) {
    }

    /**
     * Set the country code to be used on Content Api endpoints.
     * countryCode is persisted in the shared preferences.
     *
     * @param countryCode The new Country Code
     */
    public void setCountryCode(String countryCode) {
        // Memory is updated even when preferences are unavailable; commit writes synchronously,
        // and a null code removes the saved key.
        if (persistence != null) {
            persistence.countryCode = countryCode;
            SharedPreferences preferences = persistence.getSharedPreferences();
            persistence.preferences = preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString("content:country_code", persistence.countryCode);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Set the language to be fetched used on all endpoints
     *
     * @param language The new language eg. "en-US".
     */
    public void setLanguage(String language) {
        // Unlike the other setters, the in-memory language changes only when preferences are
        // available.
        if (persistence != null) {
            SharedPreferences preferences = persistence.getSharedPreferences();
            persistence.preferences = preferences;
            if (preferences != null) {
                persistence.language = language;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("content:language", persistence.language);
                editor.commit();
            }
        }
    }

    /**
     * Set the currency code to be used on Content Api endpoints.
     * currencyCode is persisted in the shared preferences.
     *
     * @param currencyCode The new currency code
     */
    public void setCurrencyCode(String currencyCode) {
        // Same as setCountryCode: memory first, then a synchronous commit; null removes the saved
        // currency.
        if (persistence != null) {
            persistence.currencyCode = currencyCode;
            SharedPreferences preferences = persistence.getSharedPreferences();
            persistence.preferences = preferences;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString("content:currency_code", persistence.currencyCode);
                    editor.commit();
                }
            }
        }
    }

}
