package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.geographic.ContinentDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * This class represents the interface that contains the invocation to the Continents controller from the API Endpoints
 */
public interface ContinentsService {
    /**
     * Returns every continent; the request takes no parameters.
     */
    @GET("continents")
    Call<List<ContinentDTO>> getContinents();
}
