/*
 * Holds one metadata entry, keyed by MetadataName, whose string value may be null.
 */
package com.raldeno.domainmodels.contextualmessages.request

data class Metadata(
    val key: MetadataName,
    val value: String?
)
