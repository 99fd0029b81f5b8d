package com.raldeno.contentapi.models.homepage.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO

/**
 * This class represents a [HeroEditorial] HomeModule after being mapped into a model that conforms to and can be
 * persisted on Mongo.
 *
 * @param title The title of the home module.
 * @param cta [CtaDTO] CTA info to be showed to the user.
 * @param modules List of [EditorialPostDTO] entities to fill the home module.
 * @param metadata [MetadataDTO] Metadata info.
 */
class HeroEditorialDTO(
    title: String,
    cta: CtaDTO?,
    val modules: List<EditorialPostDTO>,
    metadata: MetadataDTO? = null
) : HomeModuleDTO(title, cta, metadata = metadata)
