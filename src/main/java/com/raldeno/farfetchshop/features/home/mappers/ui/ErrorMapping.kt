/*
 * Turns any home module DTO into a list holding one fresh error placeholder model; the module's
 * contents are never read.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.farfetchshop.features.home.uimodels.ErrorUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object ErrorMapping : UIMapper<HomeModuleDTO>() {
    override fun map(homeModule: HomeModuleDTO): List<HomeModuleUI> {
        return listOf(ErrorUIModel())
    }
}
