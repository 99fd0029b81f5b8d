/*
 * Expands a hero editorial DTO into UI models, choosing by post count between one hero per post
 * and a single combined editorial model.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorialDTO
import com.raldeno.farfetchshop.features.home.uimodels.HeroEditorialUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object HeroEditorialMapping : UIMapper<HeroEditorialDTO>() {
    override fun map(homeModule: HeroEditorialDTO): List<HomeModuleUI> {

        val uiModels = mutableListOf<HomeModuleUI>()
        // Up to two posts are shown as separate heroes, more as one editorial module
        if (homeModule.modules.size <= 2) {
            // Each hero gets the parent module, its own post and its index, so two posts yield
            // heroes 0 and 1, and an empty module list yields an empty result.
            homeModule.modules
                .forEachIndexed { index, editorialPostDTO ->
                    uiModels += HeroUIModel(
                        homeModule,
                        editorialPostDTO,
                        index
                    )
                }
        } else {
            uiModels += HeroEditorialUIModel(homeModule)
        }

        return uiModels
    }
}
