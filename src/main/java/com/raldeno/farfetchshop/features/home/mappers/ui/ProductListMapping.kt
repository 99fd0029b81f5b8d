/*
 * Maps a product list DTO to a single hero list UI model, so product lists are represented by the
 * hero list model type.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.homemodules.ProductListDTO
import com.raldeno.farfetchshop.features.home.uimodels.HeroListUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object ProductListMapping : UIMapper<ProductListDTO>() {
    override fun map(homeModule: ProductListDTO): List<HomeModuleUI> {
        return listOf(HeroListUIModel(homeModule))
    }
}
