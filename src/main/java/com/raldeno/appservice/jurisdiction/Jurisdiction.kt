package com.raldeno.appservice.jurisdiction

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.currency.Currency
import com.raldeno.appservice.geography.GeographyService
import java.util.Locale

private var KeyValueStore.savedCountryProperty: CountryProperty? by KeyValueStoreDelegate()

/**
 * Country, currency and language the app runs in. A saved property takes effect on [refresh],
 * so a change of country applies from the next launch or an explicit refresh.
 */
class Jurisdiction(
    private val service: GeographyService = ApiClient.retrofit.create(GeographyService::class.java),
) {
    var countryProperty: CountryProperty? = KeyValueStore.savedCountryProperty
        private set

    private val current: CountryProperty
        get() = countryProperty ?: CountryProperty.default

    val countryId: String get() = current.countryId
    val countryCode: String get() = current.countryCode
    val currencyCode: String get() = current.currency.code
    val currency: String get() = currencyCode
    val cultureCode: String get() = current.cultureCode
    val languageCulture: String get() = cultureCode
    val languageCode: String get() = cultureCode.substringBefore('-').lowercase(Locale.ROOT)

    /** Only mainland China, Hong Kong and Macau are served by the regional features. */
    val isRegionSupported: Boolean
        get() = countryCode in REGION_COUNTRIES

    val isEnabled: Boolean
        get() = isGamificationEnabled()

    fun isGlobal(): Boolean = !isRegionSupported

    fun isGamificationEnabled(): Boolean = countryCode == "CN"

    fun getCurrent(): Currency? = countryProperty?.currency

    suspend fun fetchCountryProperty(countryId: String, useClientCountry: Boolean = true): CountryProperty =
        service.fetchCountryProperty(countryId, useClientCountry)

    /** Falls back to the saved property, then the default, when the fetch fails and useLocalFallback is set. */
    suspend fun getCountryProperty(countryId: String, useLocalFallback: Boolean = false): CountryProperty = try {
        fetchCountryProperty(countryId)
    } catch (e: Exception) {
        if (!useLocalFallback) throw e
        KeyValueStore.savedCountryProperty?.takeIf { it.countryId == countryId } ?: CountryProperty.default
    }

    /** Applies the property now and keeps it for later launches. */
    fun updateCountryProperty(property: CountryProperty) {
        countryProperty = property
        saveCountryProperty(property)
    }

    /** Keeps the property for [refresh] or the next launch. */
    fun saveCountryProperty(property: CountryProperty) {
        KeyValueStore.savedCountryProperty = property
    }

    fun refresh() {
        countryProperty = KeyValueStore.savedCountryProperty
    }

    private companion object {
        val REGION_COUNTRIES = setOf("CN", "HK", "MO")
    }
}
