/*
 * Keeps the current country, currency and app language in a singleton, loads them from persistence
 * when the object is first used, and writes them back through the BaseManager helpers. Country
 * data comes from three paths: the full country list in updateCountriesList, a country switch in
 * changeAppCountry, or country properties in updateLocalization. Each path then pushes the values
 * into the GraphQL, SDK, Content and Marketing API clients through updateApis. Language choice
 * goes through applyAppLanguage, which reads lastCountryLanguage and countrySupportedLanguages;
 * updateLocalization fills both, so it should run before a language is applied.
 */
package com.raldeno.farfetchshop.managers

import com.raldeno.codeguards.FeatureToggleRepository
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.GeographicRx
import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.utils.CustomUnionUtils
import com.raldeno.graphql.FFGraphQLSDK
import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.toolkit.http.RequestError
import io.reactivex.rxjava3.core.Single
import java.util.Locale

object LocalizationRepositoryImpl : BaseManager("LocalizationManager"), LocalizationRepository {

    /**
     * -1 means no country is set; updateCountriesList and clearPersistence both rely on this
     * value.
     */
    override var countryId: Int = getFromPersistence(COUNTRY_ID_KEY, -1)
    /**
     * A missing stored value becomes an empty string, so the rest of the object tests isNotEmpty
     * rather than null.
     */
    override var countryCode: String = getFromPersistence(COUNTRY_CODE_KEY, null as String?) ?: ""
    override var countryName: String = getFromPersistence(COUNTRY_NAME_KEY, null as String?) ?: ""
    override var currencyCode: String = getFromPersistence(CURRENCY_CODE_KEY, null as String?) ?: ""
    override var currencyCulture: String = getFromPersistence(CURRENCY_CULTURE_KEY, null as String?) ?: ""
    override var appLanguage: String = getFromPersistence(APP_LANGUAGE_KEY, null as String?) ?: ""

    private const val DEFAULT_APP_LANGUAGE = "en-US"
    private const val COUNTRY_ID_KEY = "COUNTRY_ID"
    private const val COUNTRY_CODE_KEY = "COUNTRY_CODE"
    private const val COUNTRY_NAME_KEY = "COUNTRY_NAME"
    private const val CURRENCY_CODE_KEY = "CURRENCY_CODE"
    private const val CURRENCY_CULTURE_KEY = "CURRENCY_CULTURE"
    private const val APP_LANGUAGE_KEY = "APP_LANGUAGE"

    /**
     * Each entry is a language and a region joined by a hyphen, which splitLocaleCode needs to
     * build a Locale from parts 0 and 1.
     */
    private val supportedAppLanguages = mutableSetOf(
        "en-US", "en-GB", "de-DE", "es-ES", "es-MX", "fr-FR", "ja-JP", "ko-KR", "pt-BR", "zh-CN",
        "ru-RU", "it-IT", "nl-NL", "sv-SE", "da-DK", "ar-AE", "zh-HK"
    )

    /**
     * The default language of the country last given to updateLocalization, used as the second
     * fallback in applyAppLanguage.
     */
    private var lastCountryLanguage: String? = null
    /**
     * supportedCountries returns this same list object, so callers see it change when
     * updateCountriesList refills it.
     */
    private val allCountries = mutableListOf<CountryDTO>()

    /**
     * updateCountrySupportedLanguages replaces this set, and updateLocalization adds the country
     * default language to it.
     */
    override var countrySupportedLanguages: MutableSet<String> = mutableSetOf()

    override fun isBrazil() = isBrazil(countryCode)

    /**
     * A case-sensitive substring test, so "br" gives true and "BR" gives false; the other
     * is-country checks work the same way.
     */
    override fun isBrazil(countryCode: String?) = countryCode?.contains("br") == true

    override fun isDubai() = isDubai(countryCode)

    override fun isDubai(countryCode: String?) = countryCode?.contains("ae") == true

    override fun isJapan() = isJapan(countryCode)

    override fun isJapan(countryCode: String?) = countryCode?.contains("jp") == true

    override fun isKorea() = isKorea(countryCode)

    override fun isKorea(countryCode: String?) = countryCode?.contains("kr") == true

    override fun isMexico() = isMexico(countryCode)

    override fun isMexico(countryCode: String?) = countryCode?.contains("mx") == true

    /**
     * Returns the Single unsubscribed, so nothing loads until the caller subscribes.
     */
    override fun init() = updateCountriesList()

    /**
     * Changes memory only; nothing is persisted and the API clients are not updated.
     */
    override fun init(countryId: Int, countryCode: String) {
        this.countryId = countryId
        this.countryCode = countryCode
    }

    /**
     * countryName is not written here; only updateCountriesList stores it.
     */
    private fun saveToPersistence() {
        commitToPersistence(COUNTRY_ID_KEY, countryId)
        commitToPersistence(COUNTRY_CODE_KEY, countryCode)
        commitToPersistence(CURRENCY_CODE_KEY, currencyCode)
        commitToPersistence(CURRENCY_CULTURE_KEY, currencyCulture)
        commitToPersistence(APP_LANGUAGE_KEY, appLanguage)
    }

    /**
     * Resets the fields to the same values used when nothing is stored, then lets BaseManager
     * clear the stored data.
     */
    override fun clearPersistence(): Boolean {
        countryId = -1
        countryName = ""
        countryCode = ""
        currencyCode = ""
        currencyCulture = ""
        appLanguage = ""

        return super.clearPersistence()
    }

    /**
     * Loads the list of all countries.
     *
     * If there is already a country selected, test it against the new list.
     * Otherwise, test against user's country
     * */
    private fun updateCountriesList(): Single<Int> {
        // Read when the Single is built, not when it emits, so the branch reflects the state at
        // call time.
        val alreadyHasCountry = countryCode.isNotEmpty() && countryId != -1

        // singleOrError fails the Single if the source emits no list or more than one.
        return GeographicRx.getAllCountries()
            .singleOrError()
            .map { countries ->
                allCountries.clear()

                // With a stored country, only the name is looked up, and both code and id must
                // match; if they don't, the name becomes empty.
                if (alreadyHasCountry) {
                    countryName = countries.firstOrNull { it.alpha2Code == countryCode && it.id == countryId }
                        ?.name ?: ""
                } else {
                    // Without one, the device locale region picks the country, ignoring case, e.g.
                    // region "PT" matches alpha2Code "pt".
                    val userCountry = countries.firstOrNull { it.alpha2Code.equals(Locale.getDefault().country, ignoreCase = true) }

                    // Each value is persisted as soon as it is set; if no country matches, the
                    // RequestError fails the Single and allCountries stays empty.
                    userCountry?.run {
                        countryId = id.also { commitToPersistence(COUNTRY_ID_KEY, it) }
                        countryCode = alpha2Code
                            .also { commitToPersistence(COUNTRY_CODE_KEY, it) }
                        countryName = name
                            .also { commitToPersistence(COUNTRY_NAME_KEY, it) }
                    }
                        ?: throw RequestError(RequestError.Type.OTHER, null, "Couldn't find any country for given countryCode")
                }

                allCountries.clear()
                allCountries.addAll(countries)
                // The Single emits the country id that is current after the lookup.
                countryId
            }
    }

    /**
     * Sets the given language if the current country supports it; otherwise falls back to the
     * country's last default language or to the default app language.
     * */
    private fun applyAppLanguage(language: String?) {
        // Fallback order is the requested language, then lastCountryLanguage, then en-US, and the
        // first two must pass isCountryLanguageSupported; e.g. a request for "de-DE" in a country
        // supporting only "fr-FR", with lastCountryLanguage "fr-FR", yields "fr-FR".
        var languageToBeSet = if (isCountryLanguageSupported(language)) {
            language
        } else {
            if (isCountryLanguageSupported(lastCountryLanguage)) {
                lastCountryLanguage
            } else {
                DEFAULT_APP_LANGUAGE
            }
        }

        // True only when the chosen language differs from the current one.
        val shouldSetCountryId = languageToBeSet != null && languageToBeSet != appLanguage

        if (shouldSetCountryId) {
            appLanguage = languageToBeSet!!
        }

        // The API clients are updated even when the language is unchanged.
        updateApis()

        // The country list is reloaded only when the language has actually changed.
        if (shouldSetCountryId) {
            // Fire-and-forget: the result is not used and any error is ignored here.
            updateCountriesList().subscribe({ }, { })
        }

        // The language is persisted on every call, changed or not.
        commitToPersistence(APP_LANGUAGE_KEY, appLanguage)
    }

    override val supportedCountries: List<CountryDTO>
        get() = allCountries

    /**
     * A currencyCulture of "pt-BR" splits into "pt" and "BR" and gives Locale("pt", "BR"); an
     * empty one gives null.
     */
    override val currencyLocale: Locale?
        get() = currencyCulture.takeIf { it.isNotEmpty() }
            ?.let { splitLocaleCode(it) }
            ?.let { Locale(it[0], it[1]) }

    /**
     * Falls back to the device default locale while no app language is set.
     */
    override val languageLocale: Locale
        get() {
            return appLanguage
                .takeIf { it.isNotEmpty() }
                ?.let { splitLocaleCode(it) }
                ?.let { Locale(it[0], it[1]) }
                ?: Locale.getDefault()
        }

    /**
     * Only the app-wide list is checked, not the country list; a language culture outside it maps
     * to en-US.
     */
    override fun getSupportedLocaleForCountry(countryProperty: CountryPropertyDTO): Locale {
        val languageCode = countryProperty.languageCulture
        val locale = if (isAppLanguageSupported(languageCode)) {
            splitLocaleCode(languageCode!!)
        } else {
            splitLocaleCode(DEFAULT_APP_LANGUAGE)
        }
        return Locale(locale[0], locale[1])
    }

    /**
     * The UK is checked first: "gb" gives "/uk", "us" gives an empty string, and any other code,
     * e.g. "fr", gives "/fr".
     */
    override fun getWebCountryCode(): String {
        if (isUnitedKingdom()) {
            return "/uk"
        } else if (isUnitedStates()) {
            return ""
        }
        return "/$countryCode"
    }

    override fun isChina(): Boolean = countryCode.contains("cn")

    override fun isRussia(): Boolean = countryCode.contains("ru")

    override fun isCanada(): Boolean = countryCode.contains("ca")

    override fun isUSA(): Boolean = countryCode.contains("us")

    override fun isAppLanguageSupported(languageCode: String?): Boolean =
        supportedAppLanguages.contains(languageCode)

    override fun isUnitedStates(): Boolean = countryCode.contains("us")

    override fun isUnitedKingdom(): Boolean = countryCode.contains("gb")

    override fun isItaly(countryCode: String?) = countryCode?.contains("it") == true

    override fun isSpain(): Boolean = countryCode.contains("es")

    /**
     * An exact match on the whole code, unlike the substring checks above.
     */
    override fun isCustomUnion(): Boolean {
        return CustomUnionUtils.CUSTOM_UNION_COUNTRIES.contains(countryCode)
    }

    override fun isCurrentCountry(countryId: Int): Boolean {
        return this.countryId == countryId
    }

    /**
     * The language must be in both the country set and the app-wide list.
     */
    override fun isCountryLanguageSupported(languageCode: String?): Boolean {
        return countrySupportedLanguages.contains(languageCode) && isAppLanguageSupported(
            languageCode
        )
    }

    /**
     * Both arguments are required; with either one null, nothing changes and the method returns
     * false.
     */
    override fun changeAppCountry(country: CountryDTO?, countryProperty: CountryPropertyDTO?): Boolean {
        if (country != null && countryProperty != null) {

            countryId = country.id
            countryCode = country.alpha2Code
            currencyCode = country.currency?.isoCode ?: ""
            currencyCulture = country.currency?.cultureCode ?: ""
            currencyCode = country.currency?.isoCode ?: ""
            saveToPersistence()

            // FeatureToggle
            val featureToggleRepository = DIFactory.factoryStrategy
                .getInstanceOf(FeatureToggleRepository::class.java) as? FeatureToggleRepository
            // Feature toggles are cleared on every successful country switch.
            DIFactory.checkInstance(featureToggleRepository, FeatureToggleRepository::class.java)
            featureToggleRepository!!.clearFeatures()

            // update
            this.updateApis()

            return true
        }

        return false
    }

    /**
     * Change the language which the application will be displayed.
     * */
    override fun changeAppLanguage(language: String) {
        // applyAppLanguage already updates the API clients and persists the language.
        applyAppLanguage(language)
        this.updateApis()
    }

    /**
     * Each group is pushed only when its value is non-empty, so a cleared value leaves the
     * clients' earlier setting in place.
     */
    override fun updateApis() {

        // Country
        if (countryCode.isNotEmpty()) {

            // GraphQL
            FFGraphQLSDK.setApiCountryCode(countryCode)

            // SDK
            FFSdk.apiCountryCode = countryCode

            // ContentAPI
            FFContentAPI.getInstance().setApiCountry(countryCode)

            // Marketing API
            FFMarketingAPI.getInstance().setApiCountry(countryCode)

        }

        // Language
        if (appLanguage.isNotEmpty()) {
            // GraphQL
            FFGraphQLSDK.setApiLanguage(appLanguage)

            // SDK
            FFSdk.apiLanguage = appLanguage

            // ContentAPI
            FFContentAPI.getInstance().setApiLanguage(appLanguage)

            // Marketing API
            FFMarketingAPI.getInstance().setApiLanguage(appLanguage)
        }

        // Currency
        if (currencyCode.isNotEmpty()) {

            // GraphQL
            FFGraphQLSDK.setApiCurrencyCode(currencyCode)

            // SDK
            FFSdk.apiCurrencyCode = currencyCode

            // ContentAPI
            FFContentAPI.getInstance().setApiCurrency(currencyCode)

            // Marketing API
            FFMarketingAPI.getInstance().setApiCurrency(currencyCode)
        }
    }

    override fun updateCountrySupportedLanguages(supportedLanguages: List<String>) {
        // Copies the list into a new set, dropping duplicates.
        countrySupportedLanguages = supportedLanguages.toMutableSet()
    }

    override fun updateLocalization(countryProperty: CountryPropertyDTO): Boolean {

        val countryId = countryProperty.country.id

        // A country id of -1 returns false and leaves all state unchanged.
        if (countryId != -1) {
            val countryCode = countryProperty.country.alpha2Code
            val currencyCode = countryProperty.currency.isoCode
            val currencyCulture = countryProperty.currency.cultureCode
            val defaultLanguage = countryProperty.languageCulture

            this.countryId = countryId
            // Code, currency, culture and default language must be non-null; a null throws here
            // after countryId has already been changed in memory.
            this.countryCode = countryCode!!
            this.currencyCode = currencyCode!!
            this.currencyCulture = currencyCulture!!
            this.lastCountryLanguage = defaultLanguage

            // Adding the default makes it pass the country check in applyAppLanguage, though it
            // must still be in the app-wide list.
            this.countrySupportedLanguages.add(defaultLanguage!!)
            // An existing language is kept; the country default applies only when none is set.
            if (this.appLanguage.isEmpty()) {
                this.appLanguage = defaultLanguage
            }

            // Re-checks the current language against the new country, possibly replacing it with a
            // fallback, and updates the API clients.
            applyAppLanguage(appLanguage)

            saveToPersistence()

            return true
        }

        return false
    }

    /**
     * "en-US" gives the parts "en" and "US".
     */
    private fun splitLocaleCode(code: String): Array<String> = code.split("-").toTypedArray()
}
