/*
 * Splits the app language and the country's supported languages into (language, region) pairs for
 * a language list screen, and writes a chosen pair back as a hyphenated tag. Both properties are
 * computed once in init from LocalizationRepository, so they reflect the state at construction.
 * The other methods pass straight through to the deep-link use case, the settings repository,
 * CubesManager or the tracking dispatcher. Collaborators come from DIFactory unless passed in.
 */
package com.raldeno.farfetchshop.features.me

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.deeplink.SetShouldReopenDeepLinkUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.me.languageSelection.MeLanguagesListTrackingDispatcher
import com.raldeno.feature.cubes.CubesManager

class MeLanguagesListPresenter(
    private val setShouldReopenDeepLinkUseCase: SetShouldReopenDeepLinkUseCase = SetShouldReopenDeepLinkUseCase(),
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val cubesManager: CubesManager =
        (DIFactory.factoryStrategy.getInstanceOf(CubesManager::class.java) as? CubesManager)
            .also { DIFactory.checkInstance(it, CubesManager::class.java) }!!
): BaseDataSource<FFBaseCallback, MeLanguagesListTrackingDispatcher>() {

    override fun provideTracking() = MeLanguagesListTrackingDispatcher()

    val currentLanguage: Pair<String, String>

    val countrySupportedLanguages: List<Pair<String, String>>

    init {
        // Requires a hyphen in appLanguage: "en-GB" gives ("en", "GB"), and a tag with no hyphen
        // throws IndexOutOfBoundsException at index 1. Parts after a second hyphen are dropped.
        val languageISO = localizationRepository.appLanguage.split("-")
        currentLanguage = languageISO[0] to languageISO[1]

        val supportedLanguages = localizationRepository.countrySupportedLanguages
        // An empty supported list still yields one selectable entry, the current language, so the
        // list is never empty.
        countrySupportedLanguages = if (supportedLanguages.isEmpty()) {
            listOf(currentLanguage)
        } else {
            supportedLanguages.map { supportedISO ->
                val normalizedISO = supportedISO.split("-")
                normalizedISO[0] to normalizedISO[1]
            }
        }
    }

    // Rebuilds the tag in the same "first-second" form that init split, then calls onComplete
    // synchronously, with no check of the outcome.
    fun changeLanguage(language: Pair<String, String>, onComplete: () -> Unit) {
        localizationRepository.changeAppLanguage("${language.first}-${language.second}")
        onComplete()
    }

    fun setShouldReopenDeepLink() {
        setShouldReopenDeepLinkUseCase()
    }

    fun syncPushSubscription(){
        settingsRepository.updateSyncedPushesStatus(false)
    }

    fun trackConfirmChangeLanguage(language: Pair<String, String>) {
        // Skipped silently when tracking is null.
        tracking?.trackConfirmChangeLanguage("${language.first}-${language.second}")
    }

    fun trackDismissChangeLanguage(language: Pair<String, String>) {
        tracking?.trackDismissChangeLanguage("${language.first}-${language.second}")
    }

    fun updateAllClusters() {
        cubesManager.updateAllClusters()
    }
}
