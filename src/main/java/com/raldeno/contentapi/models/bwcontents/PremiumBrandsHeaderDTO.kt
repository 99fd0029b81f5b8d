/*
 * A header component that lists premium brand entries, with optional metadata. Its entries default
 * to an empty list.
 */
package com.raldeno.contentapi.models.bwcontents

data class PremiumBrandsHeaderDTO(
    val entries: List<PremiumBrandsHeaderEntryDTO> = emptyList(),
    val metadata: MetadataDTO? = null,
) : ComponentDTO()
