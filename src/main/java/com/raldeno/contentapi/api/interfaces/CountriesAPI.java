/*
 * Contract for fetching country zone lists as Retrofit Calls, implemented by FFCountriesAPI.
 */
package com.raldeno.contentapi.api.interfaces;

import com.raldeno.contentapi.models.countryProperties.CountryZoneDTO;

import java.util.List;

import retrofit2.Call;

public interface CountriesAPI {
    Call<List<CountryZoneDTO>> getZones(
            String language,
            int mediaTypeId);
}
