/*
 * Serializable contact entry: optional metadata, disclaimer and contacts; only metadata has a
 * default.
 */
package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

data class ContactUsEntryDTO(
    var metadataDTO: MetadataDTO? = null,
    val disclaimerDTO: DisclaimerDTO?,
    val contacts: List<ContactItemDTO>?
) : Serializable
