/*
 * Retrofit interface that POSTs a tracking object, converted into the request body, to the
 * relative path trackings. It expects no body back.
 */
package com.raldeno.marketingapi.apiclient.services;

import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTracking;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OmniTrackingService {

    @POST("trackings")
    Call<Void> track(@Body OmniTracking tracking);

}
