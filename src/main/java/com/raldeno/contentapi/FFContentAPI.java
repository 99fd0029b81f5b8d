/*
 * Builds and holds one process-wide ContentAPI whose five content API objects all share a single
 * ApiClient. init stores the authentication and configuration in static fields, sets up
 * ContextProvider and then creates the instance. The instance's field initializers read the static
 * apiConfiguration, so it must be set before any instance is built. getInstance creates the
 * instance lazily with double-checked locking on the volatile field, and resetContentAPI clears it
 * so the next getInstance rebuilds from the stored static values.
 */
package com.raldeno.contentapi;

import interceptors.ApiRequestInterceptor;

import android.content.Context;

import com.raldeno.auth.Authentication;
import com.raldeno.contentapi.api.implementations.FFContactUsAPI;
import com.raldeno.contentapi.api.implementations.FFCountriesAPI;
import com.raldeno.contentapi.api.implementations.FFCountryPropertiesAPI;
import com.raldeno.contentapi.api.implementations.FFSearchContentsAPI;
import com.raldeno.contentapi.api.implementations.RoutesContentsAPI;
import com.raldeno.contentapi.api.interfaces.ContactUsAPI;
import com.raldeno.contentapi.api.interfaces.CountriesAPI;
import com.raldeno.contentapi.api.interfaces.CountryPropertiesAPI;
import com.raldeno.contentapi.apiclient.ApiClient;
import com.raldeno.contentapi.interfaces.ContentAPI;
import com.raldeno.contentapi.provider.ContextProvider;
import com.raldeno.toolkit.http.ApiConfiguration;

import java.io.File;

public class FFContentAPI implements ContentAPI {

    public static Authentication authentication;
    public static ApiConfiguration apiConfiguration;
    public static volatile FFContentAPI instance;

    /**
     * The endpoint and HTTP client builder are taken from the static configuration at
     * construction, so replacing apiConfiguration later affects only the next instance built, not
     * an existing one.
     */
    public final ApiClient apiClient = new ApiClient(
            apiConfiguration.getEndpoint(),
            apiConfiguration.getHttpClientBuilder(),
            new ApiRequestInterceptor(5));
    public final FFCountryPropertiesAPI countryPropertiesAPI = new FFCountryPropertiesAPI(
            apiClient);
    public final FFCountriesAPI countriesAPI = new FFCountriesAPI(
            apiClient);
    public final FFContactUsAPI contactUsAPI = new FFContactUsAPI(apiClient);
    public final FFSearchContentsAPI searchContentsAPI = new FFSearchContentsAPI(apiClient);
    public final RoutesContentsAPI routesContentsAPI = new RoutesContentsAPI(apiClient);

    public static void init(Context context, Authentication auth,
            ApiConfiguration apiConfiguration) {
        // Checks run in order. A null configuration always throws. An equal configuration with an
        // existing instance and the same Authentication object (compared by identity, not equals)
        // returns early without rebuilding. Only after that is a null auth rejected.
        if (apiConfiguration == null) {
            throw new IllegalArgumentException("FFContentAPIConfig can not be null");
        } else if (apiConfiguration.equals(FFContentAPI.apiConfiguration)
                && isInit() && FFContentAPI.authentication == auth) {
            String.format(
                    "Configuration for %1$s didn't change, %1$s already init!",
                    FFContentAPI.class.getSimpleName());
            return;
        } else if (auth == null) {
            throw new IllegalArgumentException("Authentication can not be null");
        }
        // Reaching here always builds a new instance, so references obtained earlier from
        // getInstance keep the old ApiClient and any country, currency, language or cache settings
        // made on it.
        FFContentAPI.authentication = auth;
        FFContentAPI.apiConfiguration = apiConfiguration;

        ContextProvider.create(context);
        FFContentAPI.instance = new FFContentAPI();
    }

    public static boolean isInit() {
        return FFContentAPI.instance != null;
    }

    public static void resetContentAPI() {
        if (FFContentAPI.instance != null) {
            synchronized (FFContentAPI.class) {
                if (FFContentAPI.instance != null) {
                    FFContentAPI.instance = null;
                }
            }
        }
    }

    public static ContentAPI getInstance() {
        FFContentAPI contentAPI = FFContentAPI.instance;
        if (contentAPI == null) {
            synchronized (FFContentAPI.class) {
                contentAPI = FFContentAPI.instance;
                if (contentAPI == null) {
                    FFContentAPI.instance = contentAPI = new FFContentAPI();

                }
            }

        }
        return contentAPI;
    }

    /**
     * Each setter changes the shared ApiClient, so every API object of this instance picks up the
     * new country, currency, language or cache directory; a rebuilt instance gets its own new
     * ApiClient that these calls did not touch.
     */
    @Override
    public void setApiCountry(String countryCode) {
        if (apiClient != null) {
            apiClient.setCountryCode(countryCode);
        }
    }

    @Override
    public void setApiCurrency(String currencyCode) {
        if (apiClient != null) {
            apiClient.setCurrencyCode(currencyCode);
        }
    }

    @Override
    public void setApiLanguage(String languageCode) {
        if (apiClient != null) {
            apiClient.setLanguage(languageCode);
        }
    }

    @Override
    public void setCacheDir(File cacheDir) {
        if (apiClient != null) {
            apiClient.setCacheDir(cacheDir);
        }
    }

    /**
     * Getters return the objects created with this instance, the same object on every call until
     * the instance is replaced.
     */
    @Override
    public CountryPropertiesAPI getCountryPropertiesAPI() {
        return countryPropertiesAPI;
    }

    @Override
    public CountriesAPI getCountriesAPI() {
        return countriesAPI;
    }

    @Override
    public ContactUsAPI getContactsAPI() {
        return contactUsAPI;
    }

    @Override
    public FFSearchContentsAPI getSearchContentsAPI() {
        return searchContentsAPI;
    }

    @Override
    public RoutesContentsAPI getRoutesContentsAPI() {
        return routesContentsAPI;
    }
}
