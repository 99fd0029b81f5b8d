/*
 * Maps an SDK ContinentDTO to the domain Continent, copying its id and name unchanged.
 */
package com.raldeno.mappers.address

import com.raldeno.domainmodels.address.Continent
import com.raldeno.sdk.models.geographic.ContinentDTO

fun ContinentDTO.toDomain(): Continent {
    return Continent(
            id = this.id,
            name = this.name
    )
}
