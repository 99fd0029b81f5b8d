/*
 * Text card with a paragraph, an optional pair of background strings, an optional editor credit
 * and a font color.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

/**
 * The background is a nullable pair whose two strings may each be null.
 */
class TextCardDTO(
    val paragraph: String?,
    val background: Pair<String?, String?>?,
    cta: CtaDTO?,
    reference: ReferenceDTO?,
    val editorCredit: String? = null,
    metadata: MetadataDTO? = null
) : FSTCardDTO(
    reference = reference,
    cta = cta,
    metadata = metadata
) {
    /**
     * Not a constructor parameter: every instance starts with the color black, and callers must
     * set it after construction to change it.
     */
    var fontColor  = "black"
}
