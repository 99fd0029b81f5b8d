/*
 * Contract for sending one tracking event, returning an unexecuted Retrofit call with no response
 * body.
 */
package com.raldeno.marketingapi.api.interfaces;

import com.raldeno.marketingapi.models.recommendations.subscriptions.OmniTracking;

import retrofit2.Call;

public interface OmniTrackingAPI {
    Call<Void> track(OmniTracking tracking);
}
