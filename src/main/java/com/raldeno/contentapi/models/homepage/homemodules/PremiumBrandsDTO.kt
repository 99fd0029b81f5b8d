/*
 * Home module that holds a list of premium brand cards under a title.
 */
package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO

/**
 * Only title and metadata reach HomeModuleDTO, by name; no cta or reference is passed up.
 */
class PremiumBrandsDTO(
    title: String,
    val cards: List<PremiumBrandsCardDTO>,
    metadata: MetadataDTO? = null
) : HomeModuleDTO(
    title = title,
    metadata = metadata
)
