/*
 * Turns a map of Double keys to currency strings into the two string arguments that the exchange
 * service takes.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.ExchangeAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.exchage.ExchangeDTO;

import navargs.ArgumentBinder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FFExchangesAPI extends FFBaseAPI implements ExchangeAPI {

    public FFExchangesAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<ExchangeDTO>> exchanges(Map<Double, String> exchangesRequestMap) {
        // A null map yields null rather than a Call, so callers must check before executing.
        // Otherwise both arguments come from the collections' toString. For example, values EUR
        // and USD print as "[EUR, USD]", and the substring drops the brackets to give "EUR, USD";
        // an empty map gives "".
        if (exchangesRequestMap != null) {
            String exchanges = exchangesRequestMap.keySet().toString().trim();
            String currency = exchangesRequestMap.values().toString().trim();
            return mApiClient.getExchangeService().exchanges(ArgumentBinder.strip(1, 1, exchanges), currency.substring(1, currency.length() - 1));
        } else {
            return null;
        }
    }
}
