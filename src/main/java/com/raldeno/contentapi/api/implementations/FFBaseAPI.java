/*
 * Shared base for the API wrappers: it holds the ApiClient that subclasses delegate to and rejects
 * a null one when constructed.
 */
package com.raldeno.contentapi.api.implementations;

import com.raldeno.contentapi.apiclient.ApiClient;

public abstract class FFBaseAPI {
    protected final ApiClient apiClient;

    public FFBaseAPI(ApiClient apiClient) {
        if (apiClient == null) {
            throw new IllegalArgumentException("The ApiClient should not be null.");
        } else {
            this.apiClient = apiClient;
        }
    }
}
