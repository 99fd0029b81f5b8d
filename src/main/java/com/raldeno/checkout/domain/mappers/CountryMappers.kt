/*
 * Converts country DTOs to domain countries and back, field by field. A null list maps to an empty
 * list and a null country to a default-constructed instance, so callers never receive null from
 * these mappers.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.address.Country
import com.raldeno.sdk.models.geographic.CountryDTO

fun List<CountryDTO>?.toDomainModel(): List<Country> {
    if (this != null) {
        return this.map { it.toDomainModel() }
    }
    return emptyList()
}

fun CountryDTO?.toDomainModel(): Country {
    if (this != null) {
        return Country(
            this.id,
            this.name,
            this.nativeName,
            this.alpha2Code,
            this.alpha3Code,
            this.culture,
            this.region,
            this.subRegion,
            this.continentId
        )
    }
    return Country()
}

/**
 * Switching to named arguments from region onward lets the skipped parameter fall back to its
 * default while region, subRegion and continentId still reach their intended slots.
 */
fun Country?.toDTO(): CountryDTO {
    if (this != null) {
        // The seventh constructor parameter keeps its default value
        return CountryDTO(
            this.id,
            this.name,
            this.nativeName,
            this.alpha2Code,
            this.alpha3Code,
            this.culture,
            region = this.region,
            subRegion = this.subRegion,
            continentId = this.continentId
        )
    }
    return CountryDTO()
}
