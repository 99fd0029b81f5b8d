package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.financial.CurrencyDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the CountryCurrencies controller from the API Endpoints
 */
public interface CountryCurrenciesService {

    /**
     * @param countryId Identifier of the country.
     * @return Return all currencies from specified country.
     */
    @GET("countries/{id}/Currency")
    Call<List<CurrencyDTO>> getAllCurrenciesFromCountry(@Path("id") int countryId);
}
