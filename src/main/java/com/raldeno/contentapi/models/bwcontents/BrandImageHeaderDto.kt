/*
 * Pairs a list of header image assets, empty by default, with optional metadata.
 */
package com.raldeno.contentapi.models.bwcontents

data class BrandImageHeaderDto(
    val headerImage: List<AssetDTO> = emptyList(),
    val metadata: MetadataDTO? = null,
)
