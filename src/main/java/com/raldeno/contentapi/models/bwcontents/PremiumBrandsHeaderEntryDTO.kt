package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

/**
 * Data class representing a entry from premium brands header module
 *
 * @property metadataDTO the metadata associated with entry
 * @property headerImage the header image
 * @property brandLogoUrl the url of brand logo
 * @property description the description of entry
 * @property items the brand items
 */
data class PremiumBrandsHeaderEntryDTO(
    val metadataDTO: MetadataDTO? = null,
    val headerImage: BrandImageHeaderDto = BrandImageHeaderDto(),
    val brandLogoUrl: String? = null,
    val description: String? = null,
    val items: List<PremiumBrandsHeaderItemDTO> = emptyList(),
    val moduleName: String = "",
) : Serializable
