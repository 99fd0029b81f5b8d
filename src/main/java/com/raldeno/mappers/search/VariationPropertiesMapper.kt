/*
 * Converts variation properties between domain and SDK forms, copying the type and rebuilding the
 * id/value pair in each side's own IdValuePair class.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.search.VariationProperties
import com.raldeno.sdk.models.common.IdValuePair
import com.raldeno.sdk.models.common.VariationPropertiesDTO

fun VariationProperties.asDTO(): VariationPropertiesDTO =
    VariationPropertiesDTO(
        type = this.type,
        property = IdValuePair(this.property.id, this.property.value)
    )

/**
 * Fully qualified because the imported IdValuePair is the SDK class.
 */
fun VariationPropertiesDTO.toDomain(): VariationProperties =
    VariationProperties(
        type = this.type,
        property = com.raldeno.domainmodels.common.IdValuePair(this.property.id, this.property.value)
    )
