/*
 * Turns the stored application department into a domain department type by comparing it with the
 * configured men category id. Repositories come from the constructor or, when left out, from
 * DIFactory; a lookup that yields null or another type makes construction fail.
 */
package com.raldeno.domain.usecase.department

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.constants.DomainDepartmentType
import com.raldeno.domain.di.annotations.UseCaseComponent

@UseCaseComponent
class GetCurrentDepartmentUseCase(
    // Dependencies not supplied are resolved through DIFactory
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!
) {

    operator fun invoke(): DomainDepartmentType {
        val menCategoryId = configurationRepository.getMenCategoryId()
        // Any stored value that differs from the men id yields WOMEN, so this returns only MEN or
        // WOMEN, never KIDS, BEAUTY or Unknown.
        return when (settingsRepository.applicationDepartment) {
            menCategoryId -> DomainDepartmentType.MEN
            else -> DomainDepartmentType.WOMEN
        }
    }
}
