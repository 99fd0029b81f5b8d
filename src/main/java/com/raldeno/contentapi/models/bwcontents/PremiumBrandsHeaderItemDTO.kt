package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

/**
 * Data class to contain the items of entry from premium brands header module
 *
 * @property title the title of entry item
 * @property images the list of asset images for the entry item
 * @property deeplinkUrl the deeplink associated with entry item
 * @property metadata the metadata associated with entry item
 */
data class PremiumBrandsHeaderItemDTO(
    val title: String? = null,
    var images: List<AssetDTO> = emptyList(),
    val deeplinkUrl: String? = null,
    val metadata: MetadataDTO? = null
) : Serializable
