package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.geographic.CityDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the States controller, cities subcontroller from the API Endpoints
 */
public interface StatesCitiesService {

    /**
     * Provides information about all cities spanned by specified state.
     *
     * @param stateId State identifier
     * @return Information about all cities.
     */
    @GET("states/{id}/cities")
    Call<List<CityDTO>> getCitiesByState(@Path("id") int stateId);
}
