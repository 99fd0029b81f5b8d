/*
 * Builds the data for switching the shop country. It first loads the country's default properties,
 * then fetches that country's languages and currency and combines them into one ChangeCountryData.
 * The caller's current language is kept when the country offers it.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.checkout.data.repositories.country.CountryRepository
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository
import com.raldeno.sdk.models.geographic.CountryDTO
import io.reactivex.rxjava3.core.Observable

class GetChangeCountryDataUseCase(
    private val geographicRepository: GeographicRepository = GeographicRepository.getInstance(),
    private val countryRepository: CountryRepository = CountryRepository.getInstance()
) {

    fun execute(country: CountryDTO, currentLanguage: String): Observable<ChangeCountryData> {
        // Languages are looked up by the id of the loaded property, not by the country id.
        return countryRepository.getDefaultCountryProperties(country.id).flatMapObservable { countryProperty ->
            val languages = countryRepository
                .getCountryLanguages(countryProperty.id)
                .toObservable()

            val currency = geographicRepository
                .getCurrencyForCountry(country)
                .toObservable()

            // zip emits only after both sources have emitted, and an error in either ends the
            // stream. For example, a current language of "fr-FR" is kept when the list contains
            // it; otherwise the property's culture is used, or an empty string when that is null.
            Observable.zip(currency, languages) { currencies, countryLanguages ->
                val countryWithCurrency = country.copy(currency = currencies.firstOrNull())

                val defaultLanguage = countryProperty.languageCulture.orEmpty()

                val languageToApply = countryLanguages
                    .map { it.languageCulture }
                    .firstOrNull { it == currentLanguage }

                val language = languageToApply ?: defaultLanguage

                ChangeCountryData(countryWithCurrency, countryProperty, language)
            }
        }
    }
}
