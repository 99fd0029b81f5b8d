/*
 * Retrofit binding that activates a campaign with a POST to campaigns/{code}/activations.
 */
package com.raldeno.marketingapi.apiclient.services;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CampaignsService {

    @POST("campaigns/{code}/activations")
    Call<Void> activateCampaign(@Path("code") String code);
}
