package com.raldeno.domainmodels.contextualmessages.request

/**
 * Metadata key sent with a contextual message request; stringValue is the key as the API expects it.
 */
enum class MetadataName(val stringValue: String) {
    IMAGE_SIZE("imageSize")
}
