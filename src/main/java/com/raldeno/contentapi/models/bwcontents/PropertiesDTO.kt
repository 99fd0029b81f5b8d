/*
 * Mutable string properties, each nullable and defaulting to null, serialized with the Java
 * mechanism as part of tracking data.
 */
package com.raldeno.contentapi.models.bwcontents

data class PropertiesDTO(
    var version: String? = null,
    var parentId: String? = null,
    var publicationDate: String? = null,
    var departments: String? = null,
    var benefits: String? = null
) : java.io.Serializable
