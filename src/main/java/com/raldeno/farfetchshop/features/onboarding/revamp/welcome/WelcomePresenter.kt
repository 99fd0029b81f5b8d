/*
 * Supplies the welcome screen's data and tracking: it reads language, country and currency values
 * from localizationRepository and forwards screen events to the WelcomeTrackingDispatcher that
 * provideTracking creates. Languages are kept as "code-region" strings; the presenter splits them
 * into pairs for the fragment and joins them again when changing language or tracking.
 * Dependencies default to DIFactory.get() but can be passed to the constructor.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.welcome

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.onboarding.legacy.WelcomeTrackingDispatcher
import com.raldeno.feature.cubes.CubesManager

class WelcomePresenter(
    private val localizationRepository: LocalizationRepository = DIFactory.get(),
    private val cubesManager: CubesManager = DIFactory.get()
) : BaseDataSource<FFBaseCallback, WelcomeTrackingDispatcher>() {

    override fun provideTracking(): WelcomeTrackingDispatcher = WelcomeTrackingDispatcher()

    /**
     * Computed once, when the presenter is built; for example "en-GB" becomes ("en", "GB"). A
     * value without "-" throws when it[1] is read, and parts after the second are dropped.
     */
    val currentLanguage = localizationRepository
        .appLanguage
        .split("-").let { it[0] to it[1] }

    // Falls back to the current language when the country lists no supported languages
    val countrySupportedLanguages = localizationRepository
        .countrySupportedLanguages
        .takeIf(Set<String>::isNotEmpty)
        ?.map { value ->
            val splitValues = value.split("-")
            // Each entry is split the same way as currentLanguage, in the set's iteration order.
            splitValues[0] to splitValues[1]
        }
        ?: listOf(currentLanguage)

    fun changeLanguage(language: Pair<String, String>, onComplete: () -> Unit) {
        localizationRepository.changeAppLanguage("${language.first}-${language.second}")
        // onComplete runs synchronously, right after changeAppLanguage returns.
        onComplete()
    }

    fun getCountryCode() = localizationRepository.countryCode

    fun getCountryId() = localizationRepository.countryId

    fun getCountryName() = localizationRepository.countryName

    /**
     * Unlike currentLanguage, these getters re-read the repository on every access.
     */
    val currencyCode get() = localizationRepository.currencyCode

    val currencyCulture get() = localizationRepository.currencyCulture

    fun setRestartAppExitInteraction() {
        // When tracking is null, the call is skipped.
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
        // The pair is tracked as one "code-region" string, such as "pt-BR".
        tracking?.trackConfirmChangeLanguage("$selectedLanguageCode-$selectedLanguageRegion")
    }
}
