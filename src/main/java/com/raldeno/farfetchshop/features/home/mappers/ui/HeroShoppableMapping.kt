/*
 * Maps a hero DTO to a single shoppable hero UI model; it takes the same DTO type as the plain
 * hero mapping.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object HeroShoppableMapping : UIMapper<HeroDTO>() {
    override fun map(homeModule: HeroDTO): List<HomeModuleUI> {
        return listOf(HeroShoppableUIModel(homeModule))
    }
}
