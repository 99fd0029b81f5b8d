package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the Countries controller from the API Endpoints
 */
public interface CountriesService {

    /**
     * @return Information about all countries.
     */
    @GET("countries")
    Call<List<CountryDTO>> getAllCountries();

    /**
     * @param countryId Identifier.
     * @return Country information.
     */
    @GET("countries/{id}")
    Call<CountryDTO> getCountryById(@Path("id") int countryId);

    /**
     * @param countryId     Identifier.
     * @param zipCodeNumber Zip Number.
     */
    @GET("countries/{id}/zipCodes/{zipCode}")
    Call<ZipAddressDTO> getCountryZipAddressById(@Path("id") int countryId, @Path("zipCode") String zipCodeNumber);
}
