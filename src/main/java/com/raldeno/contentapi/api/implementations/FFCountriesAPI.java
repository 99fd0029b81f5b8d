/*
 * Implements CountriesAPI by forwarding getZones to the countries service of the injected
 * ApiClient and returning the Retrofit Call unexecuted, for the caller to run.
 */
package com.raldeno.contentapi.api.implementations;

import com.raldeno.contentapi.api.interfaces.CountriesAPI;
import com.raldeno.contentapi.apiclient.ApiClient;
import com.raldeno.contentapi.models.countryProperties.CountryZoneDTO;

import java.util.List;

import retrofit2.Call;

public class FFCountriesAPI extends FFBaseAPI implements CountriesAPI {

    public FFCountriesAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<CountryZoneDTO>> getZones(String countryCode, int countryId) {
        // Both arguments are passed positionally and unchanged.
        return apiClient.getCountriesService().getZones(countryCode, countryId);
    }
}
