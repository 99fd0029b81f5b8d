/*
 * Card model holding credits text, forwarding metadata to FSTCardDTO, with fontColor defaulting to
 * black.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO

class EditorialCreditsCardDTO(
    val credits: String?,
    metadata: MetadataDTO? = null
): FSTCardDTO(metadata = metadata) {
    var fontColor: String = "black"
}
