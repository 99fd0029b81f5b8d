/*
 * Retrofit endpoint that lists a country's zones, with the ISO code placed in the URL path and the
 * zone type id sent as a query parameter.
 */
package com.raldeno.contentapi.apiclient.services;

import com.raldeno.contentapi.models.countryProperties.CountryZoneDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CountriesService {
    /**
     * A primitive int is never null, so Retrofit always sends the zoneTypeId parameter.
     */
    @GET("countries/{isoCode}/zones")
    Call<List<CountryZoneDTO>> getZones(@Path("isoCode") String isoCode, @Query("zoneTypeId") int zoneTypeId);
}
