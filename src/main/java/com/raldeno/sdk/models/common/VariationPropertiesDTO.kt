/*
 * Serializable pairing of a variation type name with an id/value property.
 */
package com.raldeno.sdk.models.common

import java.io.Serializable

data class VariationPropertiesDTO(
    val type: String,
    val property: IdValuePair<String, String>
) : Serializable
