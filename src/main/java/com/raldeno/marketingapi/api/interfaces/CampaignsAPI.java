/*
 * Declares campaign activation by code, in a deprecated callback form and as a Retrofit Call.
 */
package com.raldeno.marketingapi.api.interfaces;

import com.raldeno.toolkit.http.RequestCallback;

import retrofit2.Call;

public interface CampaignsAPI {

    @Deprecated
    void activateCampaign(String code, RequestCallback<Void> callback);

    Call<Void> activateCampaign(String code);
}
