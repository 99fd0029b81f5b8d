/*
 * Adapts a hero content item into a loadable home module with product children. Content fields,
 * including the optional image list, are copied at construction, while state starts as INIT and
 * children as an empty list, both mutable.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.Reference
import com.raldeno.mappers.dynamicHightlights.toDomain

class HeroShoppableUIModel(item: HeroDTO): LoaderModuleUIModel() {

    override var state: HomeModuleState = HomeModuleState.INIT
    override var children: List<FFHomeUnitProduct> = listOf()

    override val id: String = item.id.toString()
    override val reference: Reference? = item.reference?.toDomain()
    override val metadata: MetadataDTO? = item.metadata
    override var title: String = item.title
    override val type: ModuleType = item.type
    override val cta: CtaDTO? = item.cta
    /**
     * A missing name becomes an empty string so the override stays non-null.
     */
    override val name: String = item.name ?: ""
    /**
     * Kept nullable as received, with no empty-list fallback.
     */
    val images: List<HeroImagesDTO>? = item.images
    val textColor: String? = item.textColor

    val subtitle: String? = item.subtitle
}
