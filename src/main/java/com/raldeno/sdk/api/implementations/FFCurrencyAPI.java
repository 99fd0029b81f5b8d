/*
 * Lists all currencies or fetches one by ISO code, forwarding each request to the ApiClient's
 * currency service. The ISO code string is passed through without checks or normalisation.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.CurrencyAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.financial.CurrencyDTO;

import java.util.List;

import retrofit2.Call;

public class FFCurrencyAPI extends FFBaseAPI implements CurrencyAPI {

    public FFCurrencyAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<CurrencyDTO>> getAllCurrencies() {
        return mApiClient.getCurrencyService().getCurrencies();
    }

    @Override
    public Call<CurrencyDTO> getCurrencyByISOCode(String isoCode) {
        return mApiClient.getCurrencyService().getCurrencyByISOCode(isoCode);
    }
}
