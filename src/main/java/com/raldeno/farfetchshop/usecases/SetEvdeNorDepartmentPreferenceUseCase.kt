package com.raldeno.farfetchshop.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domain.usecase.SimpleUseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Use Case responsible for setting user department preference into EvdeNor services.
 *
 * @param repository Business logic repository.
 */
class SetEvdeNorDepartmentPreferenceUseCase(
    // Resolved through the DI factory when not supplied
    private val repository: ConfigurationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    }
) : SimpleUseCase<Constants.Department, Completable>() {

    // The repository call runs on each subscription, not here; an exception it throws reaches
    // subscribers as onError, because Completable.create catches it.
    override fun execute(query: Constants.Department): Completable =
        Completable.create { emitter ->
            repository.setEvdeNorDepartmentPreference(query)
            // Completes only after the call returns.
            emitter.onComplete()
        }
}
