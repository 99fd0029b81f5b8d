/*
 * Reads the saved deep link and its reopen flag, then resets both of them and the language-change
 * click flag, so each pending link is returned at most once.
 */
package com.raldeno.domain.usecase.deeplink

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.settings.SettingsRepository

class GetDeepLinkToReopenUseCase(
    private val settingsRepository: SettingsRepository = with(DIFactory) {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
) {

    operator fun invoke(): String? {
        val toBeOpened = settingsRepository.shouldReopenDeepLink
        val deepLink = settingsRepository.deepLinkToReopen
        // The reset runs whether or not the flag was set, so a saved link that was never armed is
        // thrown away here too.
        settingsRepository.deepLinkToReopen = ""
        settingsRepository.shouldReopenDeepLink = false
        settingsRepository.clickedToChangeLanguageOnHome = false
        return if (toBeOpened) {
            deepLink
        } else {
            null
        }
    }
}
