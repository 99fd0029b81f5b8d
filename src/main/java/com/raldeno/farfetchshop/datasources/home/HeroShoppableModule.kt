/*
 * Turns a shoppable Hero module into a LoaderModule with its own load state and products, starting
 * as INIT with an empty list.
 */
package com.raldeno.farfetchshop.datasources.home

import com.raldeno.contentapi.models.homepage.homemodules.Hero
import com.raldeno.domain.models.FFHomeUnitProduct

data class HeroShoppableModule(
    val item: Hero
) : Hero(item.title, item.subtitle, item.images, item.cta, item.reference),
    LoaderModule {

    override var state: HomeModuleState = HomeModuleState.INIT
    override var data: MutableList<FFHomeUnitProduct> = mutableListOf()

    /**
     * Copies fields the parent constructor omits.
     */
    init {
        super.id = item.id
        super.type = item.type
        super.newIn = item.newIn
        super.textColor = item.textColor
    }
}
