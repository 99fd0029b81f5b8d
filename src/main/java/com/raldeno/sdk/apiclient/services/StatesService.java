package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.geographic.StateDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the States controller from the API Endpoints
 */
public interface StatesService {

    /**
     * It will return detailed information of a state.
     *
     * @param stateId State identifier
     * @return Information about the state
     */
    @GET("states/{id}")
    Call<StateDTO> getState(@Path("id") int stateId);

    /**
     * Provides information about all existing states.
     *
     * @return returns a list of objects that contains all the states.
     */
    @GET("states")
    Call<List<StateDTO>> getStates();
}
