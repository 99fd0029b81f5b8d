/*
 * Card data for one premium brand: a nullable brand name, an optional call to action, a list of
 * image assets and optional metadata.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO

/**
 * Only cta and images are var, so they can be replaced after construction; brandName defaults to
 * an empty string but still accepts null.
 */
data class PremiumBrandsCardDTO(
    val brandName: String? = "",
    var cta: CtaDTO? = null,
    var images: List<AssetDTO> = listOf(),
    val metadata: MetadataDTO? = null
)
