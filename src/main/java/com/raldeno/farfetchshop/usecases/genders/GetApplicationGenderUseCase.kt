/*
 * Turns an application department number into a gender number by passing it to a configuration
 * repository, which is either supplied or looked up from the DI factory strategy when the object
 * is built.
 */
package com.raldeno.farfetchshop.usecases.genders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository

class GetApplicationGenderUseCase(
    // Resolved through the DI factory when no repository is supplied
    private val configurationRepository: ConfigurationRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(
            ConfigurationRepository::class.java
        ) as? ConfigurationRepository
        DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    }
) {

    // The repository does the mapping, and this method adds no checks of its own.
    operator fun invoke(applicationDepartment: Int): Int {
        return configurationRepository.departmentToGenderConversion(applicationDepartment)
    }
}
