/*
 * Maps an SDK CityDTO to the domain City by copying its id and name.
 */
package com.raldeno.mappers.address

import com.raldeno.domainmodels.address.City
import com.raldeno.sdk.models.geographic.CityDTO

fun CityDTO.toDomain(): City {
    return City(
            id = this.id,
            name = this.name
    )
}
