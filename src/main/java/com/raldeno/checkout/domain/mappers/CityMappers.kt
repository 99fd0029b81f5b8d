/*
 * Maps city DTOs to domain cities and back by copying id, name, state id and country id; a null
 * list becomes an empty list and a null city becomes a default-constructed object, so callers get
 * no nulls.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.address.City
import com.raldeno.sdk.models.geographic.CityDTO

fun List<CityDTO>?.toDomainModel(): List<City> {
    if (this != null) {
        return this.map { it.toDomainModel() }
    }
    return emptyList()
}

fun CityDTO?.toDomainModel(): City {
    if (this != null) {
        return City(
            this.id,
            this.name,
            this.stateId,
            this.countryId
        )
    }
    return City()
}

fun City?.toDto(): CityDTO {
    if (this != null) {
        return CityDTO(
            this.id,
            this.name,
            this.stateId,
            this.countryId
        )
    }
    return CityDTO()
}
