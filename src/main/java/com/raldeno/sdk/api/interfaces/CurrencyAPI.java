/*
 * Declares Retrofit Calls for one currency looked up by ISO code, or for the full currency list.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.financial.CurrencyDTO;

import java.util.List;

import retrofit2.Call;

public interface CurrencyAPI {

    Call<CurrencyDTO> getCurrencyByISOCode(String isoCode);

    Call<List<CurrencyDTO>> getAllCurrencies();
}
