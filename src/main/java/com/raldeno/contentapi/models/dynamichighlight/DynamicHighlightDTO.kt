/*
 * Groups dynamic highlight entries and optional metadata into a component usable wherever a
 * ComponentDTO is expected.
 */
package com.raldeno.contentapi.models.dynamichighlight

import com.raldeno.contentapi.models.bwcontents.ComponentDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO

data class DynamicHighlightDTO(
    var entries: List<DynamicHighlightEntryDTO> = emptyList(),
    var metadataDTO: MetadataDTO? = null
) : ComponentDTO()
