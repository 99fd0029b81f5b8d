package com.raldeno.farfetchshop.features.onboarding.revamp.welcome

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.onboarding.legacy.WelcomeTrackingDispatcher
import com.raldeno.feature.cubes.CubesManager

class WelcomePresenter(
    private val localizationRepository: LocalizationRepository = DIFactory.getInstanceOf(),
    private val cubesManager: CubesManager = DIFactory.getInstanceOf()
) : BaseDataSource<FFBaseCallback, WelcomeTrackingDispatcher>() {

    override fun provideTracking(): WelcomeTrackingDispatcher = WelcomeTrackingDispatcher()

    val currentLanguage = localizationRepository
        .getAppLanguage()
        .split("-").let { it[0] to it[1] }

    // Falls back to the current language when the country lists no supported languages
    val countrySupportedLanguages = localizationRepository
        .getCountrySupportedLanguages()
        .takeIf(Set<String>::isNotEmpty)
        ?.map { value ->
            val splitValues = value.split("-")
            splitValues[0] to splitValues[1]
        }
        ?: listOf(currentLanguage)

    fun changeLanguage(language: Pair<String, String>, onComplete: () -> Unit) {
        localizationRepository.changeAppLanguage("${language.first}-${language.second}")
        onComplete()
    }

    fun getCountryCode() = localizationRepository.getCountryCode()

    fun getCountryId() = localizationRepository.getCountryId()

    fun getCountryName() = localizationRepository.getCountryName()

    val currencyCode get() = localizationRepository.getCurrencyCode()

    val currencyCulture get() = localizationRepository.getCurrencyCulture()

    fun setRestartAppExitInteraction() {
        tracking?.setExitInteraction("SplashLanguageFragment")
    }

    fun setGetStartedExitInteraction() {
        tracking?.setExitInteraction("SplashPushFragment")
    }

    fun updateAllClusters() =
        cubesManager.updateAllClusters()

    /**
     * Onboarding welcome screen tracking dispatcher functions
     */
    fun trackOpenChangeLanguageBottomSheet() {
        tracking?.trackOpenChangeLanguageBottomSheet()
    }

    fun trackDismissChangeLanguage(clickedOnCloseButton: Boolean) {
        tracking?.trackDismissChangeLanguage(clickedOnCloseButton)
    }

    fun trackConfirmChangeLanguage(selectedLanguageCode: String, selectedLanguageRegion: String) {
        tracking?.trackConfirmChangeLanguage("$selectedLanguageCode-$selectedLanguageRegion")
    }
}
