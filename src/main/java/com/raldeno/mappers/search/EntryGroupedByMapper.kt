/*
 * Converts a grouping descriptor between domain and SDK forms, copying the type as is and passing
 * the optional aggregator, when present, through its own converters.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.search.EntryGroupedBy
import com.raldeno.sdk.models.search.EntryGroupedByDTO

fun EntryGroupedBy.asDTO(): EntryGroupedByDTO =
    EntryGroupedByDTO(
        type = this.type,
        aggregator = this.aggregator?.asDTO()
    )

fun EntryGroupedByDTO.toDomain(): EntryGroupedBy =
    EntryGroupedBy(
        type = this.type,
        aggregator = this.aggregator?.toDomain()
    )
