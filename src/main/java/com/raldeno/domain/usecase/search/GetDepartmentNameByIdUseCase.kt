/*
 * Maps a department id to its department name by comparing it with the configured top-level
 * category ids for kids, men, women and beauty.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.menu.DepartmentType

class GetDepartmentNameByIdUseCase(
    private val configurationRepository: ConfigurationRepository = DIFactory.get(),
) {
    operator fun invoke(id: Int): String? =
        configurationRepository.getTopLevelCategories().let {
            // Branches are checked in order, so if two config keys hold the same id, the earlier
            // branch wins. A missing key yields null, which never equals the Int id, so that
            // branch is skipped. An unknown id returns null.
            when (id) {
                it["TopCategoryIdKids"]?.toInt() -> DepartmentType.KIDS.value
                it["TopCategoryIdMen"]?.toInt() -> DepartmentType.MEN.value
                it["TopCategoryIdWomen"]?.toInt() -> DepartmentType.WOMEN.value
                it["TopCategoryIdBeauty"]?.toInt() -> DepartmentType.BEAUTY.value
                else -> null
            }
        }
}
