/*
 * Exposes campaign activation in two ways: one returns the Retrofit Call for the caller to run,
 * and the other runs it at once through LegacyRxUtils with a callback.
 */
package com.raldeno.marketingapi.api.implementations;

import com.raldeno.marketingapi.api.interfaces.CampaignsAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import retrofit2.Call;

public class FFCampaignsAPI extends FFBaseAPI implements CampaignsAPI {

    public FFCampaignsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public void activateCampaign(String key, RequestCallback<Void> callback) {
        // A fresh Call is built on each invocation, because a Retrofit Call can be executed only
        // once.
        LegacyRxUtils.executeCall(apiClient.campaignsService.activateCampaign(key), callback);
    }

    @Override
    public Call<Void> activateCampaign(String key) {
        return apiClient.campaignsService.activateCampaign(key);
    }
}
