/*
 * Shared base for API classes: it stores the ApiClient they call through and rejects null at
 * construction with IllegalArgumentException.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.apiclient.ApiClient;

public abstract class FFBaseAPI {

    protected final ApiClient mApiClient;

    public FFBaseAPI(ApiClient apiClient) {
        if (apiClient == null)
            throw new IllegalArgumentException("The ApiClient should not be null.");

        mApiClient = apiClient;
    }
}
