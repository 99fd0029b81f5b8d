package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.FSTCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTType
import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTellingDTO
import com.raldeno.contentapi.models.homepage.homemodules.ImageCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.content.Reference
import com.raldeno.mappers.dynamicHightlights.toDomain

class HeroFSTUIModel(item: FeatureStoryTellingDTO): LoaderModuleUIModel() {

    override var state: HomeModuleState = HomeModuleState.INIT
    override var children: List<FFHomeUnitProduct> = listOf()
    /**
     * Typed as Any, so its entries can be of mixed kinds and callers must check each type before
     * use.
     */
    var calcCards: MutableList<Any> = mutableListOf()

    override val id: String = item.id.toString()
    override val reference: Reference? = item.reference?.toDomain()
    override val metadata: MetadataDTO? = item.metadata
    override var title: String = item.title
    override val type: ModuleType = item.type
    override val cta: CtaDTO? = item.cta
    override val name: String = item.name ?: ""
    val textColor: String? = item.textColor
    val fstType: FSTType = item.fstType

    val subtitle: String? = item.subtitle

    val cards: List<FSTCardDTO>? = item.cards

    /** Told about look taps and page changes of the module's carousel. */
    var onFstModuleListener: OnFstModuleListener? = null

    interface OnFstModuleListener {
        fun onLookPressed(imageCardDTO: ImageCardDTO, position: Int)
        fun onShareLookPressed(imageCardDTO: ImageCardDTO, position: Int)
        fun onPageChanged(page: Int)
    }
}
