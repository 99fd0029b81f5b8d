/*
 * Contract for country property lookups, each returning an unexecuted Retrofit Call;
 * FFCountryPropertiesAPI implements it by delegating to ApiClient.
 */
package com.raldeno.contentapi.api.interfaces;

import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO;

import java.util.List;

import retrofit2.Call;

public interface CountryPropertiesAPI {

    /**
     * includeDeleted is a boxed Boolean, so callers may pass null.
     */
    Call<List<CountryPropertyDTO>> getCountryProperties(
            String language,
            int mediaTypeId,
            Boolean includeDeleted);


    @Deprecated
    Call<CountryPropertyDTO> getDefaultCountryProperties(
            int mediaTypeId);
    
    Call<LanguagePageDTO> getCountryPropertiesLanguages(
            int mediaTypeId);
}
