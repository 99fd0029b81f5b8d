/*
 * Converts a hit between domain and DTO form in both directions by copying its context id and
 * result ids unchanged.
 */
package com.raldeno.mappers.contextualmessages.response

import com.raldeno.domainmodels.contextualmessages.Hit
import com.raldeno.marketingapi.models.messagingtooling.HitDTO

fun Hit.toDTO(): HitDTO =
    HitDTO(
        contextId = contextId,
        resultIds = resultIds
    )

fun HitDTO.toDomain(): Hit =
    Hit(
        contextId = contextId,
        resultIds = resultIds
    )
