package com.raldeno.paymentsapi;

import support.ApiClientHooks;

import android.content.Context;

import com.raldeno.auth.Authentication;
import com.raldeno.paymentsapi.api.implementations.FFCreditsAPI;
import com.raldeno.paymentsapi.api.implementations.FFTransactionsAPI;
import com.raldeno.paymentsapi.api.implementations.FFUsersPaymentsAPI;
import com.raldeno.paymentsapi.api.interfaces.CreditsAPI;
import com.raldeno.paymentsapi.api.interfaces.PaymentsAPI;
import com.raldeno.paymentsapi.api.interfaces.TransactionsAPI;
import com.raldeno.paymentsapi.api.interfaces.UsersPaymentsAPI;
import com.raldeno.paymentsapi.apiclient.ApiClient;
import com.raldeno.paymentsapi.interfaces.PaymentAPI;
import com.raldeno.paymentsapi.provider.ContextProvider;
import com.raldeno.toolkit.http.ApiConfiguration;

/**
 * Singleton entry point to the payments API.
 * @see PaymentAPI
 */
public class FFPaymentsAPI implements PaymentAPI {

    /**
     * volatile so the unsynchronised read in getInstance sees a fully built instance once another
     * thread has published it.
     */
    public static volatile FFPaymentsAPI instance = null;

    /**
     * Read by the constructor, so init must set it before the first getInstance; a null value
     * makes the constructor throw NullPointerException.
     */
    public static ApiConfiguration configuration;
    public static Authentication authentication;

    public final ApiClient apiClient;

    public final FFCreditsAPI creditsApi;
    public final com.raldeno.paymentsapi.api.implementations.FFPaymentsAPI paymentsApi;
    public final FFTransactionsAPI transactionsApi;
    public final FFUsersPaymentsAPI usersPaymentsApi;

    /**
     * Gets the singleton instance, creating it if needed.
     *
     * @return singleton instance
     */
    public static PaymentAPI getInstance() {
        // The field is read once into a local, so the fast path costs a single volatile read.
        FFPaymentsAPI result = instance;
        if (result == null) {
            synchronized (FFPaymentsAPI.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                result = instance;
                if (result == null) {
                    result = new FFPaymentsAPI();
                    instance = result;
                }
            }
        }
        return result;
    }

    public FFPaymentsAPI() {

        // All four sub-APIs share this client, so the country, currency and language setters
        // affect every one of them.
        apiClient = new ApiClient(configuration.getEndpoint(), configuration.getVersion(), configuration.getHttpClientBuilder(),
                new ApiClientHooks(0));
        creditsApi = new FFCreditsAPI(apiClient);
        paymentsApi = new com.raldeno.paymentsapi.api.implementations.FFPaymentsAPI(apiClient);
        transactionsApi = new FFTransactionsAPI(apiClient);
        usersPaymentsApi = new FFUsersPaymentsAPI(apiClient);
    }

    /**
     * Initialises the singleton. Does nothing if it is already initialised with the same
     * configuration and authentication.
     *
     * @param app            Context handed to the ContextProvider
     * @param authentication authentication to use, must not be null
     * @param configuration  configuration to use, must not be null
     * @throws IllegalArgumentException if the configuration or the authentication is null
     */
    public static void init(Context app,
                            Authentication authentication,
                            ApiConfiguration configuration) {

        if (configuration == null) {
            throw new IllegalArgumentException("FFPaymentsAPIConfig can not be null");
        }
        // Returns early only if the configuration is equal to the stored one, an instance exists
        // and the very same authentication object is passed (reference comparison). Any other call
        // builds a new instance.
        if (configuration.equals(FFPaymentsAPI.configuration) && isInit() && authentication == FFPaymentsAPI.authentication) {
            // The message is built but not logged.
            String.format("Configuration for %1$s didn't change, %1$s already init!", "FFPaymentsAPI");
            return;
        }
        FFPaymentsAPI.configuration = configuration;
        if (authentication == null) {
            throw new IllegalArgumentException("Authentication can not be null");
        }
        FFPaymentsAPI.authentication = authentication;
        ContextProvider.create(app);

        // Assigned outside the class lock and replaces any existing instance. Callers still
        // holding the old one keep using its client.
        FFPaymentsAPI.instance = new FFPaymentsAPI();
    }

    /**
     * <b>Get Credits API</b>
     */
    @Override
    public CreditsAPI getCreditsAPI() {
        return creditsApi;
    }

    /**
     * <b>Get Payments API</b>
     */
    @Override
    public PaymentsAPI getPaymentsApi() {
        return paymentsApi;
    }

    /**
     * <b>Get Transactions API</b>
     */
    @Override
    public TransactionsAPI getTransactionsApi() {
        return transactionsApi;
    }


    /**
     * <b>Get Users Payments API</b>
     */
    @Override
    public UsersPaymentsAPI getUsersPaymentsApi() {
        return usersPaymentsApi;
    }

    /**
     * Updates the library configuration with the given country
     *
     * @param country Country code
     */
    @Override
    public void setApiCountry(String country) {
        // Changes the shared client, so this affects all four sub-APIs.
        if (apiClient != null) {
            apiClient.setCountryCode(country);
        }
    }

    /**
     * Updates the library configuration with the given currency
     *
     * @param currency Currency code
     */
    @Override
    public void setApiCurrency(String currency) {
        if (apiClient != null) {
            apiClient.setCurrencyCode(currency);
        }
    }

    /**
     * Updates the library configuration with the given language
     *
     * @param language Language code
     */
    @Override
    public void setApiLanguage(String language) {
        if (apiClient != null) {
            apiClient.setLanguage(language);
        }
    }

    /**
     * Drops the current singleton instance.
     */
    public static void resetPaymentsAPI() {
        // Only the instance is cleared. The static configuration and authentication stay, so the
        // next getInstance rebuilds from them.
        if (instance != null) {
            synchronized (FFPaymentsAPI.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Checks whether the singleton instance exists.
     *
     * @return if it is already initialised
     */
    public static boolean isInit() {
        // True after init or the first getInstance, and false again after resetPaymentsAPI.
        return instance != null;
    }
}
