/*
 * Gathers what a country change needs: the country with its currency, the country's first
 * property, and the language to select. It first fetches the country properties. It then zips a
 * currency stream with the language stream of that property and builds one result from each pair.
 */
package com.raldeno.domain.usecase

import com.raldeno.common.rx.CountryPropertiesRx
import com.raldeno.common.rx.GeographicRx
import com.raldeno.domain.usecase.country.ChangeCountryData
import com.raldeno.sdk.models.financial.CurrencyDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class GetChangeCountryDataUseCase :
    SimpleUseCase<GetChangeCountryDataUseCase.CountryAndLanguage, Observable<ChangeCountryData>>() {

    data class CountryAndLanguage(
        val country: CountryDTO,
        val language: String
    )

    override fun execute(
        countryAndCurrentLanguage: CountryAndLanguage
    ): Observable<ChangeCountryData> {
        val country = countryAndCurrentLanguage.country
        val currentLanguage = countryAndCurrentLanguage.language

        return CountryPropertiesRx
            .countryProperty(country.id, null)
            .flatMapObservable { countryPropertyList ->
                val countryProperty = countryPropertyList.firstOrNull()
                // With no property, id 0 is used for the language lookup.
                val countryPropertyId = countryProperty?.id ?: 0

                val languagesObservable = CountryPropertiesRx
                    .countryPropertiesLanguages(countryPropertyId)
                    .toObservable()

                // A currency already on the country is used as it is; only a missing one is
                // fetched.
                val currencyObservable = country.currency
                    ?.let { Observable.just(mutableListOf(it)) }
                    ?: GeographicRx.getCurrencyForCountry(country)

                // zip pairs items in order, so it emits only as many results as the shorter stream
                // has items.
                Observable.zip(
                    currencyObservable,
                    languagesObservable,
                    BiFunction { currencies, languages ->

                        val currencyDTO: CurrencyDTO? = currencies.firstOrNull()

                        val geographicDTO = country.copy(currency = currencyDTO)

                        val defaultLanguage = countryProperty?.languageCulture.orEmpty()
                        // The current language is kept if the property offers it. Otherwise the
                        // property's culture is used, or an empty string when there is no
                        // property. For example, current "pt-PT" with offered ["en-GB", "pt-PT"]
                        // gives "pt-PT".
                        val selectedLanguage = languages.entries
                            .map { it.languageCulture }
                            .firstOrNull { it == currentLanguage }
                            ?: defaultLanguage

                        ChangeCountryData(
                            country = geographicDTO,
                            countryProperty = countryProperty,
                            language = selectedLanguage
                        )
                    }
                )
            }
    }
}
