package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.geographic.CityDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class represents the interface that contains the invocation to the Cities controller from the API Endpoints
 */
public interface CitiesService {

    @GET("cities")
    Call<List<CityDTO>> getAllCities();

    @GET("cities/{id}")
    Call<CityDTO> getCityById(@Path("id") int cityId);

    @GET("cities")
    Call<List<CityDTO>> getCountryCities(@Query("countryId") int countryId);
}
