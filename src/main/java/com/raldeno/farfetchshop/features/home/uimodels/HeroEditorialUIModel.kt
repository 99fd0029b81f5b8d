/*
 * Adapts a hero editorial content item into a home module, copying its id as a string, metadata,
 * title, type and call to action at construction.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorialDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO

class HeroEditorialUIModel(item: HeroEditorialDTO): HomeModuleUI() {

    override val id: String = item.id.toString()

    override val metadata: MetadataDTO? = item.metadata
    override var title: String = item.title
    override val type: ModuleType = item.type
    override val cta: CtaDTO? = item.cta
    override val name: String = item.name ?: ""
    /**
     * Posts stay as received; HeroUIModel can build one model from a single post and its index.
     */
    val modules: List<EditorialPostDTO> = item.modules
}
