package com.raldeno.appservice.geography

import com.raldeno.appservice.jurisdiction.CountryProperty
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GeographyService {
    /** Every country the shop delivers to. */
    @GET("v1/countries")
    suspend fun fetchCountries(): List<Country>

    /** States of a country; inclusive names extra content to embed, such as "cities". */
    @GET("v1/countries/{countryCode}/states")
    suspend fun fetchStates(
        @Path("countryCode") countryCode: String,
        @Query("inclusive") inclusive: String,
    ): List<Country.State>

    /** useClientCountry lets the server pick the country from the client's address. */
    @GET("v1/countryProperties/{countryId}")
    suspend fun fetchCountryProperty(
        @Path("countryId") countryId: String,
        @Query("useClientCountry") useClientCountry: Boolean? = null,
    ): CountryProperty
}
