/*
 * Base for the API classes: it holds the ApiClient that each subclass calls through, and rejects
 * null at construction.
 */
package com.raldeno.paymentsapi.api.implementations;

import com.raldeno.paymentsapi.apiclient.ApiClient;

public abstract class FFBaseAPI {

    protected final ApiClient mApiClient;

    public FFBaseAPI(ApiClient apiClient) {
        if (apiClient == null)
            throw new IllegalArgumentException("The ApiClient should not be null.");
        mApiClient = apiClient;
    }
}
