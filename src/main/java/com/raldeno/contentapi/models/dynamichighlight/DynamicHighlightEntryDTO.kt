/*
 * One titled row of highlight cards with optional metadata; cards default to empty.
 */
package com.raldeno.contentapi.models.dynamichighlight

import com.raldeno.contentapi.models.bwcontents.MetadataDTO

data class DynamicHighlightEntryDTO(
    var title: String? = null,
    var cards: List<DynamicHighlightItemDTO> = emptyList(),
    var metadataDTO: MetadataDTO? = null
)
