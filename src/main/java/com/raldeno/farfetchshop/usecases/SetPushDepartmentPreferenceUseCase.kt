/*
 * Turns a department into a gender push preference. The department enum is converted to a
 * department ID, that ID is converted to a gender, and the gender is handed as text to the push
 * preference use case.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.domain.usecase.push.SetPushPreferenceUseCase
import com.raldeno.push.models.PushPreference
import io.reactivex.rxjava3.core.Completable

class SetPushDepartmentPreferenceUseCase(
    private val configurationRepository: ConfigurationRepository = run {
        /**
         * Both dependencies come from the DI factory by default; a null lookup makes the !! throw
         * during construction.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    private val setPushPreferenceUseCase: SetPushPreferenceUseCase = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(SetPushPreferenceUseCase::class.java) as? SetPushPreferenceUseCase
        DIFactory.checkInstance(instance, SetPushPreferenceUseCase::class.java)
        instance!!
    }
) : SimpleUseCase<Constants.Department, Completable>() {

    override fun execute(query: Constants.Department): Completable {

        // Runs on each subscription: the department's gender goes to both push providers.
        return Completable.fromAction {
            // Because the work sits inside fromAction, an exception from either conversion or from
            // the preference call reaches the subscriber as an error rather than being thrown from
            // execute.
            val gender = configurationRepository.departmentToGenderConversion(
                configurationRepository.departmentEnumToDepartmentId(query)
            )
            setPushPreferenceUseCase(mapOf(PushPreference.PrefGender to gender.toString()))
        }
    }
}
