package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.geographic.StateDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the Countries controller, states subcontroller from the API Endpoints
 */
public interface CountriesStatesService {

    /**
     * Provides information about all states spanned by specified country.
     *
     * @param countryId Country identifier
     * @return returns a list of objects that contains all the states.
     */
    @GET("countries/{id}/states")
    Call<List<StateDTO>> getAllStatesFromCountry(@Path("id") int countryId);
}
