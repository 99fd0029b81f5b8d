package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.financial.CurrencyDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the Currency controller from the API Endpoints
 */
@SuppressWarnings("unused")
public interface CurrencyService {

    /**
     * It will be responsible to provide the information related to the currencies.
     *
     * @return Returns a list of currency information.
     */
    @GET("currencies")
    Call<List<CurrencyDTO>> getCurrencies();

    /**
     * @param isoCode Alphanumeric International Standards Organisations (ISO) 3-letter code for a currency.
     * @return It will be responsible to provide the information related to the requested currency.
     */

    @GET("currencies/{isoCode}")
    Call<CurrencyDTO> getCurrencyByISOCode(@Path("isoCode") String isoCode);
}
