/*
 * Works out the department id used for product navigation. A gender of -1 means no gender was
 * given. In that case the code uses the single root category (parentId 0) when exactly one exists,
 * and otherwise the department stored in settings. Any other gender is converted to a department
 * by the configuration repository.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.category.Category

@UseCaseComponent
class GetProductNavigationDepartmentUseCase(
    // Dependencies are resolved from the DI factory when not supplied
    private val configurationRepository: ConfigurationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    }
) {

    fun invoke(navigationGender: Int, categories: List<Category>): Int {
        if (navigationGender == -1) {
            // Example: with no root categories, or with two roots such as ids 1 and 2, the size is
            // not 1, so the settings department is returned.
            val applicationCategories = categories.filter { it.parentId == 0 }
            return if (applicationCategories.size == 1) {
                applicationCategories.first().id
            } else {
                settingsRepository.applicationDepartment
            }
        } else {
            // The gender is wrapped as a filter value because the conversion takes and returns
            // FFFilterValue. Its value is the department id.
            val filterValue = FFFilterValue(navigationGender)
            return configurationRepository.convertGenderToDepartment(filterValue).value
        }
    }
}
