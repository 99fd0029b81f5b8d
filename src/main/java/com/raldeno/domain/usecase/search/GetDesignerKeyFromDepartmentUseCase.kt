/*
 * Chooses the preferences key under which favourite designers are stored for a department, by
 * matching the id against the configured beauty, men and kids category ids.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository

/*
*   Get the favourite designers key for the specific department
* */
class GetDesignerKeyFromDepartmentUseCase(
    private val configRepository: ConfigurationRepository = DIFactory.get()
) {
    operator fun invoke(departmentId: Int): String =
        when (departmentId) {
            configRepository.getBeautyCategoryId() -> "UserPreferences/Beauty/FavouriteDesigners"
            configRepository.getMenCategoryId() -> "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
            configRepository.getKidsCategoryId() -> "UserPreferences/PreferencesByGender/Kids/FavouriteDesigners"
            else -> "UserPreferences/PreferencesByGender/Women/FavouriteDesigners"
        }
}
