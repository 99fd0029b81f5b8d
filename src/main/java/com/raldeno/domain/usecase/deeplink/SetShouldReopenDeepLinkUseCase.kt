/*
 * Arms the reopen flag for a deep link that was saved earlier, so the next call to
 * GetDeepLinkToReopenUseCase returns that link.
 */
package com.raldeno.domain.usecase.deeplink

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.settings.SettingsRepository

class SetShouldReopenDeepLinkUseCase(
    private val settingsRepository: SettingsRepository = with(DIFactory) {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
) {

    operator fun invoke() {
        val deepLink = settingsRepository.deepLinkToReopen
        val clickedToChangeLanguage = settingsRepository.clickedToChangeLanguageOnHome

        // It needs both a non-empty saved link and a language-change click on home; if either is
        // missing, the flag is left as it was, not cleared.
        if (deepLink.isNotEmpty() && clickedToChangeLanguage) {
            settingsRepository.shouldReopenDeepLink = true
        }
    }
}
