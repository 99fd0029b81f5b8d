/*
 * Implements OmniTrackingAPI by handing each tracking object to the service from the api client
 * held by FFBaseAPI. The returned Retrofit Call is not run here, so the caller must execute or
 * enqueue it.
 */
package com.raldeno.marketingapi.api.implementations;

import com.raldeno.marketingapi.api.interfaces.OmniTrackingAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTracking;

import retrofit2.Call;

public class FFOmniTrackingAPI extends FFBaseAPI implements OmniTrackingAPI {

    public FFOmniTrackingAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<Void> track(OmniTracking tracking) {
        return apiClient.getOmniTrackingService().track(tracking);
    }
}
