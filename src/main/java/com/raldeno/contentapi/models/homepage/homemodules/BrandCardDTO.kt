/*
 * Card model holding a brand, an optional background pair and an editor credit. It passes cta and
 * reference to FSTCardDTO with metadata null, and fontColor defaults to white.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO

import kotlin.Pair

class BrandCardDTO(
    val brand: String?,
    val background: Pair<String, String?>?,
    cta: CtaDTO?,
    reference: ReferenceDTO?,
    val editorCredit: String? = null
): FSTCardDTO(
    reference = reference,
    cta = cta,
    metadata = null
) {
    var fontColor: String = "white"

}
