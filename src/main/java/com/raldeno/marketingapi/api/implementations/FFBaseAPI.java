/*
 * Common base for the facades: it holds the shared ApiClient and rejects null at construction, so
 * subclasses can use it directly.
 */
package com.raldeno.marketingapi.api.implementations;

import com.raldeno.marketingapi.apiclient.ApiClient;

public abstract class FFBaseAPI {

    public final ApiClient apiClient;

    public FFBaseAPI(ApiClient apiClient) {
        if (apiClient == null)
            throw new IllegalArgumentException("The ApiClient should not be null.");

        this.apiClient = apiClient;
    }
}
