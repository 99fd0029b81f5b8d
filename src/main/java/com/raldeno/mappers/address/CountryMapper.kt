package com.raldeno.mappers.address

import com.raldeno.domainmodels.address.Country
import com.raldeno.mappers.currency.toDomain
import com.raldeno.sdk.models.geographic.CountryDTO

/**
 * A missing currency stays null instead of being replaced by a default.
 */
fun CountryDTO.toDomain(): Country = Country(
        id = this.id,
        name = this.name,
        alpha2Code = this.alpha2Code,
        alpha3Code = this.alpha3Code,
        nativeName = this.nativeName,
        currency = this.currency?.toDomain()
)
