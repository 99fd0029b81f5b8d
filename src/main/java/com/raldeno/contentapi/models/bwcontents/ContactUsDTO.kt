/*
 * Component carrying contact entries, empty by default, and optional metadata.
 */
package com.raldeno.contentapi.models.bwcontents

data class ContactUsDTO(
    var entries: List<ContactUsEntryDTO> = emptyList(),
    var metadataDTO: MetadataDTO? = null
) : ComponentDTO()
