/*
 * Sets the app department by wrapping a NewSessionEmitter in a Completable, which does its work
 * only when subscribed. By default the two repositories come from the DI factory. If the factory
 * returns null or another type, the !! assertion throws, unless checkInstance throws first.
 */
package com.raldeno.domain.usecase

import emitters.NewSessionEmitter
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.utils.Constants
import io.reactivex.rxjava3.core.Completable

class SetAppDepartmentUseCase(
    internal val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    internal val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!
) {

    fun execute(department: Constants.Department): Completable {
        return Completable.create(
            NewSessionEmitter(
                2,
                department,
                this
            )
        )
    }

}
