/*
 * Declares the contract for the app's country, currency and language settings, plus checks and
 * updates around them. Implementations hold a mutable country id, name and code, currency code and
 * culture, and app language, and expose locales and the country's supported languages as read-only
 * values. init() is asynchronous and returns a Single<Int>, while the two-argument init takes a
 * country id and code directly. The is<Country> checks come in a no-argument form and, for several
 * countries, a form taking a nullable country code.
 */
package com.raldeno.data.managers

import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import io.reactivex.rxjava3.core.Single
import java.util.Locale

@TemporaryComponent
interface LocalizationRepository {

    var countryId: Int

    var countryName: String

    var countryCode: String

    var currencyCode: String

    var currencyCulture: String

    var appLanguage: String

    val countrySupportedLanguages: Set<String>

    /**
     * Unlike languageLocale, currencyLocale may be null, so callers must handle its absence.
     */
    val currencyLocale: Locale?

    val languageLocale: Locale

    fun init(): Single<Int>

    fun init(countryId: Int, countryCode: String)

    fun isCountryLanguageSupported(languageCode: String?): Boolean

    fun isAppLanguageSupported(languageCode: String?): Boolean

    fun isCurrentCountry(countryId: Int): Boolean

    fun isCustomUnion(): Boolean

    fun updateApis()

    fun isBrazil(): Boolean

    fun changeAppCountry(country: CountryDTO?, countryProperty: CountryPropertyDTO?): Boolean

    fun isBrazil(countryCode: String?): Boolean

    fun isJapan(): Boolean

    fun isJapan(countryCode: String?): Boolean

    fun isMexico(): Boolean

    fun isMexico(countryCode: String?): Boolean

    fun isUnitedStates(): Boolean

    fun isUSA(): Boolean

    fun isDubai(): Boolean

    fun isKorea(): Boolean

    fun isSpain(): Boolean

    fun isRussia(): Boolean

    fun isUnitedKingdom(): Boolean

    fun getWebCountryCode(): String

    fun updateLocalization(countryProperty: CountryPropertyDTO): Boolean

    fun updateCountrySupportedLanguages(supportedLanguages: List<String>)

    fun getSupportedLocaleForCountry(countryProperty: CountryPropertyDTO): Locale

    fun changeAppLanguage(language: String)

    val supportedCountries: List<CountryDTO>

    fun isChina(): Boolean

    fun isDubai(countryCode: String?): Boolean

    fun isCanada(): Boolean

    fun isItaly(countryCode: String?): Boolean

    fun isKorea(countryCode: String?): Boolean
}
