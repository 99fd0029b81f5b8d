/*
 * Builds one shared ApiClient and wraps it in nine service facades, which callers reach through
 * the MarketingAPI getters. The client's OkHttp interceptor adds an Authorization header taken
 * from the current session. init must run first: it stores the static configuration and
 * authentication that the constructor and the interceptor read, sets up the ContextProvider and
 * builds the instance. getInstance creates an instance lazily if none exists, and
 * resetMarketingAPI drops the instance so the next getInstance builds a new one. The country,
 * currency and language setters forward their values to the shared client.
 */
package com.raldeno.marketingapi;

import android.content.Context;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.session.Session;
import com.raldeno.marketingapi.api.implementations.FFCampaignsAPI;
import com.raldeno.marketingapi.api.implementations.FFCustomersAPI;
import com.raldeno.marketingapi.api.implementations.FFEmailContentAPI;
import com.raldeno.marketingapi.api.implementations.FFMessagingToolingAPI;
import com.raldeno.marketingapi.api.implementations.FFOmniTrackingAPI;
import com.raldeno.marketingapi.api.implementations.FFRecentlyViewedAPI;
import com.raldeno.marketingapi.api.implementations.FFRecommendationsAPI;
import com.raldeno.marketingapi.api.implementations.FFSubscriptionPackagesAPI;
import com.raldeno.marketingapi.api.implementations.FFSubscriptionsAPI;
import com.raldeno.marketingapi.api.interfaces.CampaignsAPI;
import com.raldeno.marketingapi.api.interfaces.CustomersAPI;
import com.raldeno.marketingapi.api.interfaces.EmailContentAPI;
import com.raldeno.marketingapi.api.interfaces.MessagingToolingAPI;
import com.raldeno.marketingapi.api.interfaces.OmniTrackingAPI;
import com.raldeno.marketingapi.api.interfaces.RecentlyViewedAPI;
import com.raldeno.marketingapi.api.interfaces.RecommendationsAPI;
import com.raldeno.marketingapi.api.interfaces.SubscriptionPackagesAPI;
import com.raldeno.marketingapi.api.interfaces.SubscriptionsAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.marketingapi.interfaces.MarketingAPI;
import com.raldeno.marketingapi.provider.ContextProvider;
import com.raldeno.toolkit.http.ApiConfiguration;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Main class for entry point for the RaldeNoMarketingAPI.
 */
public class FFMarketingAPI implements MarketingAPI {
    /**
     * Volatile so that the double-checked reads in getInstance and resetMarketingAPI see a fully
     * constructed object published by another thread; init writes it without taking the lock.
     */
    public static volatile FFMarketingAPI instance = null;

    /**
     * Read by the interceptor on each request rather than captured at construction, so a later
     * init with a different Authentication also changes the headers sent by clients that already
     * exist.
     */
    public static Authentication authentication;
    /**
     * Read only by the constructor, so it must be set by init before any instance is built;
     * otherwise the constructor dereferences null.
     */
    public static ApiConfiguration configuration;

    public final FFCampaignsAPI campaignsAPI;

    public final ApiClient apiClient;

    public final FFRecommendationsAPI recommendationsAPI;

    public final FFSubscriptionPackagesAPI subscriptionPackagesAPI;

    public final FFSubscriptionsAPI subscriptionsAPI;

    public final FFCustomersAPI customersAPI;

    public final FFMessagingToolingAPI messagingToolingAPI;

    public final FFRecentlyViewedAPI recentlyViewedAPI;

    public final FFEmailContentAPI emailContentAPI;

    public final FFOmniTrackingAPI omniTrackingAPI;

    public FFMarketingAPI() {

        // For each outgoing request, the interceptor copies the request, asks for a valid session
        // synchronously (blocking the OkHttp thread meanwhile) and only then proceeds with the
        // rebuilt request.
        this.apiClient = new ApiClient(
                configuration.getEndpoint(),
                configuration.getVersion(),
                configuration.getHttpClientBuilder(),
                (Interceptor.Chain chain) -> {
                    Request.Builder request = chain.request().newBuilder();
                    Session session = authentication.getSyncValidSession();
                    // With no session the request is still sent, just without an Authorization
                    // header.
                    if (session != null) {
                        request.addHeader("Authorization", session.getAuthorizationValue());
                    }
                    return chain.proceed(request.build());
                });

        // Every facade receives this same client, so they share its interceptor and whatever
        // country, currency and language the setters below store on it.
        this.campaignsAPI = new FFCampaignsAPI(apiClient);
        this.recommendationsAPI = new FFRecommendationsAPI(apiClient);
        this.subscriptionPackagesAPI = new FFSubscriptionPackagesAPI(apiClient);
        this.subscriptionsAPI = new FFSubscriptionsAPI(apiClient);
        this.customersAPI = new FFCustomersAPI(apiClient);
        this.messagingToolingAPI = new FFMessagingToolingAPI(apiClient);
        this.recentlyViewedAPI = new FFRecentlyViewedAPI(apiClient);
        this.emailContentAPI = new FFEmailContentAPI(apiClient);
        this.omniTrackingAPI = new FFOmniTrackingAPI(apiClient);
    }

    /**
     * Initiates the MarketingAPI.
     *
     * @param context Application context.
     */
    public static void init(Context context,
                            Authentication authentication,
                            ApiConfiguration configuration) {
        // Configuration is stored before authentication is checked, so a call with a valid
        // configuration but null authentication throws and still leaves the new configuration in
        // place.
        if (configuration == null) {
            throw new IllegalArgumentException("Configuration can not be null");
        }
        FFMarketingAPI.configuration = configuration;
        if (authentication == null) {
            throw new IllegalArgumentException("Authentication can not be null");
        }
        FFMarketingAPI.authentication = authentication;

        ContextProvider.create(context);
        // Replaces any existing instance outright, so facades obtained earlier keep talking
        // through the old client.
        instance = new FFMarketingAPI();
    }

    @Override
    public void setApiCountry(String country) {
        if (apiClient != null) {
            apiClient.setCountryCode(country);
        }
    }

    @Override
    public void setApiCurrency(String currency) {
        if (apiClient != null) {
            apiClient.setCurrencyCode(currency);
        }
    }

    @Override
    public void setApiLanguage(String language) {
        if (apiClient != null) {
            apiClient.setLanguage(language);
        }
    }

    /**
     * Returns an instance of the API.
     *
     * @return An instance of the API.
     */
    public static MarketingAPI getInstance() {
        // The local copy means the volatile field is read once on the fast path; the second check
        // inside the lock stops two racing threads from each building an instance.
        FFMarketingAPI result = instance;
        if (result == null) {
            synchronized (FFMarketingAPI.class) {
                result = instance;
                if (result == null) {
                    instance = result = new FFMarketingAPI();
                }
            }
        }
        return result;
    }

    /**
     * Uses the same double-checked pattern as getInstance; the static configuration and
     * authentication are kept, so the next getInstance rebuilds from them.
     */
    public static void resetMarketingAPI() {
        FFMarketingAPI result = instance;

        if (result == null)
            return;

        synchronized (FFMarketingAPI.class) {
            result = instance;

            if (result == null)
                return;

            instance = null;
        }
    }

    @Override
    public CampaignsAPI getCampaignsAPI() {
        return this.campaignsAPI;
    }

    @Override
    public RecommendationsAPI getRecommendationsAPI() {
        return this.recommendationsAPI;
    }

    @Override
    public SubscriptionPackagesAPI getSubscriptionPackagesAPI() {
        return this.subscriptionPackagesAPI;
    }

    @Override
    public SubscriptionsAPI getSubscriptionsAPI() {
        return this.subscriptionsAPI;
    }

    @Override
    public CustomersAPI getCustomersAPI() {
        return this.customersAPI;
    }

    @Override
    public MessagingToolingAPI getMessagingToolingAPI() {
        return this.messagingToolingAPI;
    }

    @Override
    public RecentlyViewedAPI getRecentlyViewedAPI() {
        return this.recentlyViewedAPI;
    }

    @Override
    public EmailContentAPI getEmailContentAPI() {
        return this.emailContentAPI;
    }

    @Override
    public OmniTrackingAPI getOmniTrackingAPI() {
        return this.omniTrackingAPI;
    }
}
