/*
 * Maps the home gender images DTO to a single change-department UI model, which the content type
 * tracking mapping always maps to null.
 */
package com.raldeno.farfetchshop.features.home.mappers.ui

import com.raldeno.contentapi.models.bwcontents.HomeGenderImagesDTO
import com.raldeno.farfetchshop.features.home.uimodels.ChangeDepartmentUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI

object HomeGenderMapping : UIMapper<HomeGenderImagesDTO>() {
    override fun map(homeModule: HomeGenderImagesDTO): List<HomeModuleUI> {
        return listOf(ChangeDepartmentUIModel(homeModule))
    }
}
