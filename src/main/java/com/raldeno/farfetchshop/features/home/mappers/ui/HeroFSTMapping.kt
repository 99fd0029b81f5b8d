/*
 * Wraps a feature storytelling DTO in exactly one hero UI model, so each such module always
 * produces a single-item list for the home screen.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTellingDTO
import com.raldeno.farfetchshop.features.home.uimodels.HeroFSTUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object HeroFSTMapping : UIMapper<FeatureStoryTellingDTO>() {
    override fun map(homeModule: FeatureStoryTellingDTO): List<HomeModuleUI> {
        return listOf(HeroFSTUIModel(homeModule))
    }
}
