/*
 * Turns a ProductList module into a LoaderModule holding its own load state and products, starting
 * as INIT with an empty list.
 */
package com.raldeno.farfetchshop.datasources.home

import com.raldeno.contentapi.models.homepage.homemodules.ProductList
import com.raldeno.domain.models.FFHomeUnitProduct

data class HeroListModule(
    val item: ProductList
) : ProductList(
    item.title,
    item.reference,
    item.cta,
    item.subtitle,
    item.productLimit
),
    LoaderModule {
    override var state: HomeModuleState = HomeModuleState.INIT
    override var data: MutableList<FFHomeUnitProduct> = mutableListOf()

    /**
     * Copies the fields the parent constructor does not take.
     */
    init {
        super.id = item.id
        super.type = item.type
        super.newIn = item.newIn
        super.textColor = item.textColor
    }
}
