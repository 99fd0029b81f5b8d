/*
 * Holds a country, its optional properties and a language string as one immutable value with
 * data-class equality.
 */
package com.raldeno.domain.usecase.country

import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.sdk.models.geographic.CountryDTO

data class ChangeCountryData(
    val country: CountryDTO,
    val countryProperty: CountryPropertyDTO?,
    val language: String
)
