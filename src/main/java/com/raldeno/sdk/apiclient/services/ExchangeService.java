package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.exchage.ExchangeDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This class represents the interface that contains the invocation to the Exchange controller from the API Endpoints
 */
public interface ExchangeService {

    /**
     * @param currencies This request returns the exchange rates for specified currencies.
     * @param values     This request returns the exchange rates for specified prices.
     * @return Return the exchange rates for specified prices in specified currencies.
     */
    @GET("exchanges")
    Call<List<ExchangeDTO>> exchanges(@Query("values") String values, @Query("currencies") String currencies);
}
