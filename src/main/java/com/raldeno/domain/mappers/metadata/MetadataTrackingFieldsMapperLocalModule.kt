/*
 * Turns optional tracking metadata and ids into JSON-array-shaped strings, recomputed on every
 * property read.
 */
package com.raldeno.domain.mappers.metadata

import com.raldeno.contentapi.models.bwcontents.MetadataDTO

class MetadataTrackingFieldsMapperLocalModule(
    val metadata: MetadataDTO?,
    val moduleId: Int?,
    val productId: Int
) {

    val id: String?
        get() =
            "Local_${moduleId}".toJsonArray()

    val publicationDate: String?
        get() = metadata?.tracking?.properties?.publicationDate?.toJsonArray()

    /**
     * For productId 5 this yields [["5"]], a nested array unlike the other properties.
     */
    val targetId: String
        get() = "[[\"$productId\"]]"

    val version: String?
        get() = metadata?.tracking?.properties?.version?.toJsonArray()

    companion object {
        // Null or empty input gives null, and "abc" gives ["abc"].
        private fun String?.toJsonArray(): String? {
            return this?.takeIf { it.isNotEmpty() }?.let { "[\"$it\"]" }
        }
    }
}
