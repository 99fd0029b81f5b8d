/*
 * Pairs an optional id with properties, which start as an empty PropertiesDTO instead of null.
 */
package com.raldeno.contentapi.models.bwcontents

data class TrackingDTO(
    var properties: PropertiesDTO? = PropertiesDTO(),
    var id: String? = null
) : java.io.Serializable
