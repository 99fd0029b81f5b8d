/*
 * Maps a hero DTO to a one-element list holding a hero UI model built from the whole DTO.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object HeroMapping : UIMapper<HeroDTO>() {
    override fun map(homeModule: HeroDTO): List<HomeModuleUI> {
        return listOf(HeroUIModel(homeModule))
    }
}
