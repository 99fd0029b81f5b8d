/*
 * Turns a FeatureStoryTelling module into a LoaderModule that also tracks its own load state and
 * products, starting as INIT with an empty list.
 */
package com.raldeno.farfetchshop.datasources.home

import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTelling
import com.raldeno.domain.models.FFHomeUnitProduct

data class HeroFSTModule(
    val item: FeatureStoryTelling
) : FeatureStoryTelling(
    item.title,
    item.subtitle,
    item.cta,
    item.reference,
    item.cards
),
    LoaderModule {
    override var state: HomeModuleState = HomeModuleState.INIT
    override var data: MutableList<FFHomeUnitProduct> = mutableListOf()

    /**
     * Copies what the parent constructor does not take, including fstType.
     */
    init {
        super.id = item.id
        super.type = item.type
        super.newIn = item.newIn
        super.textColor = item.textColor
        super.fstType = item.fstType
    }
}
