/*
 * Translates state DTOs to StateGeographic domain objects and back through positional constructor
 * arguments; a null list yields an empty list and a null state a default-constructed object.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.address.StateGeographic
import com.raldeno.sdk.models.geographic.StateDTO

fun List<StateDTO>?.toDomainModel(): List<StateGeographic> {
    if (this != null) {
        return this.map { it.toDomainModel() }
    }
    return emptyList()
}

fun StateDTO?.toDomainModel(): StateGeographic {
    if (this != null) {
        return StateGeographic(
            this.id,
            this.name,
            this.code,
            this.countryId
        )
    }
    return StateGeographic()
}

/**
 * The argument order must match the StateDTO constructor's positional parameters.
 */
fun StateGeographic?.toDto(): StateDTO {
    if (this != null) {
        return StateDTO(
            this.id,
            this.code,
            this.name,
            this.countryId
        )
    }
    return StateDTO()
}
