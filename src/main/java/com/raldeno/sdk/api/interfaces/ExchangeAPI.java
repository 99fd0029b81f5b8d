/*
 * Declares one Retrofit Call that takes a map with Double keys and String values and returns a
 * list of exchanges.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.exchage.ExchangeDTO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface ExchangeAPI {

    Call<List<ExchangeDTO>> exchanges(Map<Double, String> map);

}
