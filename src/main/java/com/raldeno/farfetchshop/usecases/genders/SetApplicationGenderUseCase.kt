/*
 * Turns a gender number into a department number, the opposite direction to
 * GetApplicationGenderUseCase. It uses a configuration repository that is supplied or resolved
 * from the DI factory in the same way.
 */
package com.raldeno.farfetchshop.usecases.genders

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository

class SetApplicationGenderUseCase(
    // Resolved through the DI factory when no repository is supplied
    private val configurationRepository: ConfigurationRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(
            ConfigurationRepository::class.java
        ) as? ConfigurationRepository
        DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    }
) {

    operator fun invoke(gender: Int): Int {
        // The repository expects the gender wrapped in an FFFilterValue. It returns an object
        // whose value field is read as the department.
        val genderFilterValue = FFFilterValue(gender)
        return configurationRepository.convertGenderToDepartment(genderFilterValue).value
    }
}
