/*
 * Carries the target country, its optional country properties and language code for a country
 * change.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.sdk.models.geographic.CountryDTO

data class ChangeCountryData(
    val country: CountryDTO,
    val countryProperty: CountryPropertyDTO?,
    val language: String
)
