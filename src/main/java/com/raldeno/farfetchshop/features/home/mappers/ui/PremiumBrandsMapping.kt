/*
 * Maps a premium brands DTO to a one-item list with its premium brands UI model, built from the
 * whole DTO without filtering.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.homemodules.PremiumBrandsDTO
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.farfetchshop.features.home.uimodels.PremiumBrandsUIModel

object PremiumBrandsMapping : UIMapper<PremiumBrandsDTO>() {
    override fun map(homeModule: PremiumBrandsDTO): List<HomeModuleUI> {
        return listOf(PremiumBrandsUIModel(homeModule))
    }
}
