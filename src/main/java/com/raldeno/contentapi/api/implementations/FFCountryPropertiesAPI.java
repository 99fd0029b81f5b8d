/*
 * Implements CountryPropertiesAPI by delegating each method to the country-properties service of
 * the shared ApiClient. No request is sent here: each method returns a Retrofit Call that the
 * caller must execute or enqueue. Arguments, including an includeDeleted Boolean that may be null,
 * pass through unchanged.
 */
package com.raldeno.contentapi.api.implementations;

import com.raldeno.contentapi.api.interfaces.CountryPropertiesAPI;
import com.raldeno.contentapi.apiclient.ApiClient;
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO;

import java.util.List;

import retrofit2.Call;

public class FFCountryPropertiesAPI extends FFBaseAPI implements CountryPropertiesAPI {
    public FFCountryPropertiesAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<CountryPropertyDTO>> getCountryProperties(String currencyCode, int mediaTypeId, Boolean includeDeleted) {
        return apiClient.getCountryPropertiesService().getCountryProperties(currencyCode, mediaTypeId, includeDeleted);
    }

    @Deprecated
    @Override
    public Call<CountryPropertyDTO> getDefaultCountryProperties(int mediaTypeId) {
        // Overrides the deprecated interface method and delegates like the other methods.
        return apiClient.getCountryPropertiesService().getDefaultCountryProperties(mediaTypeId);
    }

    @Override
    public Call<LanguagePageDTO> getCountryPropertiesLanguages(int mediaTypeId) {
        return apiClient.getCountryPropertiesService().getCountryPropertiesLanguages(mediaTypeId);
    }
}
