package com.raldeno.pandakit.citypicker

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.geography.Country
import com.raldeno.appservice.geography.GeographyService

/**
 * The GeoRepository for fetch geo information.
 */
class GeoRepository(
    private val service: GeographyService = ApiClient.retrofit.create(GeographyService::class.java)
) {

    /**
     * Fetch states.
     *
     * @param countryCode the country code
     * @param inclusive   the additional content included in the response data
     */
    suspend fun fetchStates(countryCode: String, inclusive: String): List<Country.State> {
        // Service errors propagate to the caller unchanged.
        return service.fetchStates(countryCode, inclusive)
    }
}
