/*
 * Loads every country, sorts it by name and turns it into recycler rows with a parallel list of
 * section-header characters; later searches filter that cached list and rebuild rows the same way.
 * mapAllCountries must be subscribed and emit before filterCountriesList sees any countries,
 * because allCountries is filled only there. A country change first fetches ChangeCountryData,
 * builds a confirmation message by comparing the recommended language with the app language, and
 * applies the change through the localization repository. Tracking calls go to the dispatcher only
 * when tracking is non-null.
 */
package com.raldeno.farfetchshop.features.me

import androidx.core.util.Pair
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.GetChangeCountryDataUseCase
import com.raldeno.domain.usecase.country.ChangeCountryData
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.models.RecyclerItemUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.me.regionselection.MeRegionsListTrackingDispatcher
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.feature.cubes.CubesManager
import com.raldeno.sdk.models.geographic.CountryDTO
import io.reactivex.rxjava3.core.Observable
import java.util.Locale

/**
 * Each default dependency comes from DIFactory and is cast with as?, so a missing or wrong-typed
 * instance becomes null and instance!! throws if checkInstance lets it through.
 */
class MeRegionsListPresenter(
    private val getChangeCountryDataUseCase: GetChangeCountryDataUseCase = GetChangeCountryDataUseCase(),
    private val localizationManager: LocalizationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
    private val cubesManager: CubesManager = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CubesManager::class.java) as? CubesManager
        checkInstance(instance, CubesManager::class.java)
        instance!!
    }
) : BaseDataSource<FFBaseCallback, MeRegionsListTrackingDispatcher>() {

    companion object {
        /**
         * The returned headerList has exactly one entry per item, so index i of the headers labels
         * row i. Names that do not start with a letter are moved to the end under '#', keeping
         * their order. For example, "Chad", "Chile", "(Other)" gives rows Chad, Chile, (Other)
         * with headers 'C', 'C', '#', assuming getHeaderLetter gives 'C' for both.
         */
        private fun generateHeaders(
            countryList: List<CountryDTO>
        ): Pair<List<Char>, List<RecyclerItemUIModel<CountryDTO>>> {
            val itemList = arrayListOf<RecyclerItemUIModel<CountryDTO>>()
            val headerList = arrayListOf<Char>()
            val specialHeadersList = arrayListOf<Char>()
            val specialItemList = arrayListOf<RecyclerItemUIModel<CountryDTO>>()

            for ((index, country) in countryList.withIndex()) {
                val item = RecyclerItemUIModel<CountryDTO>()
                item.name = country.name
                item.originalElement = country

                // An item is last when it closes its header letter section
                item.last = if (index == countryList.size - 1) {
                    true
                } else index >= countryList.size - 1 || StringUtils.getHeaderLetter(country.name) != StringUtils.getHeaderLetter(
                    countryList[index + 1].name
                )

                // The header and the row are appended together in both branches, which keeps the
                // two lists the same length.
                if (StringUtils.startsWithLetter(item.name)) {
                    headerList.add(StringUtils.getHeaderLetter(item.name))
                    itemList.add(item)
                } else {
                    specialHeadersList.add('#')
                    specialItemList.add(item)
                }
            }

            // Special rows are added only after all lettered rows, but their last flag was
            // computed from neighbours in input order.
            itemList.addAll(specialItemList)
            headerList.addAll(specialHeadersList)
            return Pair(headerList, itemList)
        }
    }

    private val allCountries = arrayListOf<CountryDTO>()
    // Set only by mapAllCountries in doOnNext, so it stays null until that Observable emits.
    var unfilteredAdapterCountryList: Pair<List<Char>, List<RecyclerItemUIModel<CountryDTO>>>? = null
        private set

    fun getCurrentCountryId(): Int {
        return localizationManager.countryId
    }

    override fun provideTracking(): MeRegionsListTrackingDispatcher {
        return MeRegionsListTrackingDispatcher()
    }

    fun changeCountry(
        country: CountryDTO,
        countryProperty: CountryPropertyDTO
    ): Boolean {
        return localizationManager.changeAppCountry(country, countryProperty)
    }

    // Filters allCountries as last loaded and keeps its order, which is name-sorted once
    // mapAllCountries has run. An empty cache returns two empty lists.
    fun filterCountriesList(searchTerm: String): Pair<List<Char>, List<RecyclerItemUIModel<CountryDTO>>> {
        val filteredList = arrayListOf<CountryDTO>()

        for (country in allCountries) {
            // Matching ignores case, and an empty search term matches every country.
            val nameMatches = country.name.contains(searchTerm, ignoreCase = true)
            val nativeNameMatches = country.nativeName.contains(searchTerm, ignoreCase = true)
            val alpha2CodeMatches = country.alpha2Code.contains(searchTerm, ignoreCase = true)

            if (nameMatches || nativeNameMatches || alpha2CodeMatches) {
                filteredList.add(country)
            }
        }

        return generateHeaders(filteredList)
    }

    fun getChangeCountryData(country: CountryDTO): Observable<ChangeCountryData> {
        val requestCountryAndLanguage =
            GetChangeCountryDataUseCase.CountryAndLanguage(
                country,
                localizationManager.appLanguage
            )
        return getChangeCountryDataUseCase.execute(requestCountryAndLanguage)
    }

    fun getChangeCountryMessage(
        messageFormat: String,
        messageFormatWithChangeLanguage: String,
        newCountryInfo: ChangeCountryData
    ): String {
        val newCountryName = newCountryInfo.country.name
        // A country without a currency makes this throw a NullPointerException.
        val newCountryCurrencyIsoCode = newCountryInfo.country.currency!!.isoCode
        val recommendedLanguage = newCountryInfo.language
        val appLanguage = localizationManager.appLanguage

        return if (recommendedLanguage == appLanguage) {
            String.format(messageFormat, newCountryName, newCountryCurrencyIsoCode)
        } else {
            // The recommended language must look like "pt-BR", giving Locale("pt", "BR"). A tag
            // without "-" makes split("-")[1] throw IndexOutOfBoundsException.
            val recommendedLanguageLocale = Locale(
                recommendedLanguage.split("-")[0],
                recommendedLanguage.split("-")[1]
            )

            val appLanguageLocale = localizationManager.languageLocale

            // The app language is named in its own locale, and the recommended one in the app
            // locale. The format arguments are the app language, country, currency and recommended
            // language, in that order.
            val appLanguageDisplayName = LanguageDisplayNameHelper.displayLanguageName(
                appLanguageLocale, appLanguageLocale
            )

            val recommendedLanguageDisplayName = LanguageDisplayNameHelper.displayLanguageName(
                recommendedLanguageLocale, appLanguageLocale
            )

            String.format(
                messageFormatWithChangeLanguage,
                appLanguageDisplayName, newCountryName, newCountryCurrencyIsoCode, recommendedLanguageDisplayName
            )
        }
    }

    // Returns the index of the first row whose country id equals the current one, or 0 when none
    // matches. Each originalElement is cast to CountryDTO, so a row holding another type throws
    // ClassCastException.
    fun getCurrentCountryPosition(recyclerViewItemModelList: List<RecyclerItemUIModel<Any>>): Int {
        for (recyclerItemModel in recyclerViewItemModelList) {
            if ((recyclerItemModel.originalElement as CountryDTO).id == getCurrentCountryId()) {
                return recyclerViewItemModelList.indexOf(recyclerItemModel)
            }
        }

        return 0
    }

    // The cache is cleared when this is called, not when the Observable is subscribed. Inside the
    // callable, countries are added only when the findAllByFilter result succeeds; a failed result
    // leaves the list empty, and an empty pair is then emitted.
    fun mapAllCountries(): Observable<Pair<List<Char>, List<RecyclerItemUIModel<CountryDTO>>>> {
        if (allCountries.isNotEmpty()) {
            allCountries.clear()
        }

        return Observable.fromCallable {
            if (allCountries.isEmpty()) {
                localizationManager.findAllByFilter(this@MeRegionsListPresenter) { result ->
                    result.getOrNull()
                        ?.let { countries -> allCountries.addAll(countries) }
                }
            }

            // sortBy is stable and compares names case-sensitively, so names starting with
            // lowercase letters sort after all uppercase ones.
            allCountries.sortBy { it.name }
            allCountries
        }
            .map { generateHeaders(it) }
            .doOnNext { unfilteredAdapterCountryList = it }
    }

    fun setShowSelectCountryBottomSheet() {
        settingsRepository.hasCountrySelected = false;
    }

    fun syncPushSubscription() {
        settingsRepository.updateSyncedPushesStatus(false)
    }

    fun trackClickSearchBox() {
        tracking?.trackClickSearchBox()
    }

    fun trackConfirmChangeRegion(region: String) {
        tracking?.trackConfirmChangeRegion(region)
    }

    fun trackDismissChangeRegion(region: String) {
        tracking?.trackDismissChangeRegion(region)
    }

    fun trackSearchText(searchText: String) {
        // An empty search text is not tracked, so clearing the search box sends no event.
        if (searchText.isNotEmpty())
            tracking?.trackSearchText(searchText)
    }

    fun updateAllClusters() {
        cubesManager.updateAllClusters()
    }
}
