package com.raldeno.contentapi.apiclient;

import android.content.SharedPreferences;

import com.raldeno.contentapi.provider.ContextProvider;
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder;

import java.util.Currency;
import java.util.Locale;

/**
 * Encapsulates the persistence related to ApiClients.
 */
class ApiPersistence {

    /**
     * Fields are public and set directly by ApiClient; the getters fill in fallbacks lazily when a
     * field is null or empty.
     */
    public String countryCode;
    public String currencyCode;
    public String language;
    public SharedPreferences preferences;

    /**
     * Gets the country code to be used for fetching data on endpoints.
     *
     * @return The country code.
     */
    public final String getCountryCode() {
        // Without preferences the field is returned as is, which may be null; otherwise the saved
        // code, else the default locale's country.
        if (countryCode == null || countryCode.isEmpty()) {
            //Try to restore a saved country code
            preferences = getSharedPreferences();
            if (preferences != null) {
                countryCode = preferences.getString("content:country_code", Locale.getDefault().getCountry());
                if (countryCode == null || countryCode.isEmpty()) {
                    //If no valid country code is found, keep the one from default locale
                    countryCode = Locale.getDefault().getCountry();
                }
            }
        }
        return countryCode;
    }

    /**
     * Gets the currency code to be used for fetching data on endpoints.
     *
     * @return The currency code.
     */
    public final String getCurrencyCode() {
        // The fallback is USD, taken from Locale.US; without preferences a null or empty code is
        // returned unchanged.
        if (currencyCode == null || currencyCode.isEmpty()) {
            //Try to restore a saved currency code
            preferences = getSharedPreferences();
            if (preferences != null) {
                currencyCode = preferences.getString("content:currency_code", null);
                if (currencyCode == null || currencyCode.isEmpty()) {
                    //If no valid currencyCode code is found, keep the one from US locale currency: USD
                    currencyCode = Currency.getInstance(Locale.US).getCurrencyCode();
                }
            }
        }
        return currencyCode;
    }

    /**
     * Gets the language to be used for fetching data on all endpoints.
     *
     * @return The language.
     */
    public final String getLanguage() {
        // An empty saved value also falls back to "en-US", not only a missing one.
        if (language == null || language.isEmpty()) {
            //Try to restore a saved language
            preferences = getSharedPreferences();
            if (preferences != null) {
                language = preferences.getString("content:language", "en-US");
                if (language == null || language.isEmpty()) {
                    //If no valid language is found, fall back to "en-US"
                    language = "en-US";
                }
            }
        }
        return language;
    }


    /**
     * Gets the SharedPreferences object to be used by the client.
     *
     * @return The cached SharedPreferences, or new encrypted preferences if none are cached yet.
     */
    public final SharedPreferences getSharedPreferences() {
        // Does not store what it builds; callers assign the result to preferences, otherwise each
        // call creates a new instance.
        return preferences == null ?
                new CryptoPreferencesBuilder(ContextProvider.getAppContext())
                        .setSharePrefFileName("contentApiPref")
                        .createSharedPrefs()
                : preferences;
    }
}
