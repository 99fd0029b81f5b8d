/*
 * Stores a deep link in settings for later reopening; it is only returned after
 * SetShouldReopenDeepLinkUseCase arms it and GetDeepLinkToReopenUseCase reads it.
 */
package com.raldeno.domain.usecase.deeplink

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.settings.SettingsRepository

class SaveDeepLinkToReopenUseCase(
    private val settingsRepository: SettingsRepository = with(DIFactory) {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
) {
    operator fun invoke(query: String) {
        settingsRepository.deepLinkToReopen = query
    }
}
