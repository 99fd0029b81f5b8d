/*
 * Maps an SDK StateDTO to the domain State, copying its id, code and name.
 */
package com.raldeno.mappers.address

import com.raldeno.domainmodels.address.State
import com.raldeno.sdk.models.geographic.StateDTO

fun StateDTO.toDomain(): State {
    return State(
            id = this.id,
            code = this.code,
            name = this.name
    )
}
