/*
 * Card model that hands its cta, optional reference and optional metadata to FSTCardDTO; it adds
 * only a mutable fontColor that defaults to black.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

class CTACardDTO(
    cta: CtaDTO?,
    reference: ReferenceDTO? = null,
    metadata: MetadataDTO? = null
): FSTCardDTO(
    reference = reference,
    cta = cta,
    metadata = metadata
) {
    var fontColor: String = "black"
}
