/*
 * Adapts a product list content item into a loadable home module, copying its identity, title,
 * type, call to action, text color and subtitle at construction. The state starts as INIT with an
 * empty children list, both mutable.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.ProductListDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.Reference
import com.raldeno.mappers.dynamicHightlights.toDomain

class HeroListUIModel(item: ProductListDTO): LoaderModuleUIModel() {

    override var state: HomeModuleState = HomeModuleState.INIT
    override var children: List<FFHomeUnitProduct> = listOf()

    override val id: String = item.id.toString()
    override val reference: Reference? = item.reference?.toDomain()
    override val metadata: MetadataDTO? = item.metadata
    override var title: String = item.title
    override val type: ModuleType = item.type
    override val cta: CtaDTO? = item.cta
    override val name: String = item.name ?: ""
    val textColor: String? = item.textColor

    val subtitle: String? = item.subtitle
}
