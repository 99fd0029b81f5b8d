/*
 * Retrofit endpoints for country property records. Properties can be listed with filters, fetched
 * as a single default record by country id, or have their languages paged by property id. Each
 * method returns a Call, so the caller chooses whether to run it synchronously or asynchronously.
 */
package com.raldeno.contentapi.apiclient.services;

import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CountryPropertiesService {
    /**
     * The culture code is sent under the query name "structure". Retrofit leaves out a query
     * parameter whose value is null, so passing a null isDefault drops that filter. The int
     * countryId is always sent.
     */
    @GET("countryProperties")
    Call<List<CountryPropertyDTO>> getCountryProperties(
            @Query("structure") String cultureCode,
            @Query("countryId") int countryId,
            @Query("isDefault") Boolean isDefault);
    /**
     * Unlike the list call, this returns one object that Gson deserializes directly from the
     * response body.
     */
    @Deprecated
    @GET("countryProperties/{countryId}/default")
    Call<CountryPropertyDTO> getDefaultCountryProperties(
            @Path("countryId") int countryId);
    /**
     * The response is a page object rather than a bare list.
     */
    @GET("countryProperties/{countryPropertyId}/languages")
    Call<LanguagePageDTO> getCountryPropertiesLanguages(
            @Path("countryPropertyId") int countryPropertyId);
}
