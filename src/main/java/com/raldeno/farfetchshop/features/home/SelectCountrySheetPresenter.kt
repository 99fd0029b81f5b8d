/*
 * Shows the user's current localization settings in the country selection sheet and handles the
 * language-change warning. Every getter fetches the LocalizationRepository again from DIFactory on
 * each read, so values are never cached. Tracking goes through the CountriesListDispatcher that
 * provideTracking returns.
 */
package com.raldeno.farfetchshop.features.home

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.me.countryselection.CountriesListDispatcher

class SelectCountrySheetPresenter : BaseDataSource<FFBaseCallback, CountriesListDispatcher>() {

    //region ----- PUBLIC METHODS  -----

    companion object {
        @JvmStatic
        fun getLocalizationRepository(): LocalizationRepository {
            // The safe cast yields null if the factory returns an instance of another type, and
            // the `!!` below then throws instead of returning null.
            val repository = DIFactory.factoryStrategy
                .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
            DIFactory.checkInstance(repository, LocalizationRepository::class.java)
            return repository!!
        }
    }

    val currentCountry: String
        get() = getLocalizationRepository().countryName

    val currentCountryId: Int
        get() = getLocalizationRepository().countryId

    val currentCurrency: String
        get() = getLocalizationRepository().currencyCode

    val currentLocale: String
        get() = getLocalizationRepository().languageLocale.country

    val currentLanguage: String
        get() {
            val locale = getLocalizationRepository().languageLocale
            // The same locale is passed as both the language and the display locale.
            return LanguageDisplayNameHelper.displayLanguageName(locale, locale)
        }

    //endregion

    //region ----- TRACKING -----

    fun trackBottomSheetChangeLanguageWarningActions(changeLanguage: Boolean?) {
        // A null answer is tracked as false, and when tracking is null nothing is dispatched.
        tracking?.dispatchBottomSheetChangeLanguageWarningActions(
            changeLanguage
                ?: false
        )
    }

    /** The user chose to change: tracked, then the system language settings open. */
    fun navigateToSettings(context: Context) {
        // Tracking runs before the activity starts, so the event is recorded even if startActivity
        // throws.
        trackBottomSheetChangeLanguageWarningActions(true)
        context.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
    }

    //endregion

    //region ----- INIT -----

    override fun provideTracking() = CountriesListDispatcher()

    //endregion

}
