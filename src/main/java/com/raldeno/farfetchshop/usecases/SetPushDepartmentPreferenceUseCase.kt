package com.raldeno.farfetchshop.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.domain.usecase.push.SetPushPreferenceUseCase
import io.reactivex.rxjava3.core.Completable

class SetPushDepartmentPreferenceUseCase(
    private val configurationRepository: ConfigurationRepository = run {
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

        // Storage writes run on each subscription, before the push preference request. A null
        // countryId leaves the stored country untouched.
        return Completable.create { emitter ->
            query.countryId?.let { configurationRepository.saveCountryId(it) }
            configurationRepository.saveDepartment(query)

            setPushPreferenceUseCase.execute()
                .subscribe(
                    { emitter.onComplete() },
                    { emitter.onError(it) }
                ).also {
                    // The inner subscription is attached only while the emitter is live, so
                    // disposing the returned Completable also disposes the push request.
                    if (!emitter.isDisposed) {
                        emitter.setDisposable(it)
                    }
                }
        }
    }
}
