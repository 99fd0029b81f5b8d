/*
 * Holds the marketing client's language, country and currency, reading each lazily from
 * preferences built by CryptoPreferencesBuilder over the marketingApiPref file and caching it in a
 * public field. Each getter obtains the preferences through getPreferences and stores them in the
 * preferences field, so later calls reuse that instance. Defaults differ: country falls back to
 * the device locale's country, currency to the US dollar code, and language to en-US. Only
 * language has a setter, which also persists it.
 */
package com.raldeno.marketingapi.apiclient;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.raldeno.marketingapi.provider.ContextProvider;
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder;

import java.util.Currency;
import java.util.Locale;

public class ApiPersistence {

    // The locale language code in xx-XX format where xx represents the ISO-639-1 language code
    // and XX represents the ISO-3166-1 alpha-2 code.
    public String language;

    // Current country code in ISO-3166 two-letter representation.
    public String countryCode;

    // Current currency code in ISO-4217 three-letter representation.
    public String currencyCode;

    /**
     * Null until a getter or setLanguage runs; getPreferences only returns this or a new instance,
     * and the callers store the result here.
     */
    public SharedPreferences preferences;

    public final String getCountryCode() {
        // A non-empty cached value wins, so later changes in preferences are not seen. If
        // getPreferences yields null, nothing is assigned and the cached null or empty value is
        // returned.
        if (this.countryCode == null || this.countryCode.isEmpty()) {
            this.preferences = getPreferences();
            String defaultCountryCode = Locale.getDefault().getCountry();
            if (this.preferences != null) {
                this.countryCode = this.preferences.getString("marketing:country_code", defaultCountryCode);
                if (this.countryCode == null || this.countryCode.isEmpty()) {
                    this.countryCode = defaultCountryCode;
                }
            }
        }
        return this.countryCode;
    }

    public final String getCurrencyCode() {
        if (this.currencyCode == null || this.currencyCode.isEmpty()) {
            this.preferences = getPreferences();
            if (this.preferences != null) {
                this.currencyCode = this.preferences.getString("marketing:currency_code", null);
                // A stored empty string counts as missing; Currency.getInstance(Locale.US) gives
                // USD.
                if (this.currencyCode == null || this.currencyCode.isEmpty())
                    this.currencyCode = Currency.getInstance(Locale.US).getCurrencyCode();
            }
        }
        return this.currencyCode;
    }

    public final SharedPreferences getPreferences() {
        return this.preferences != null ? this.preferences : new CryptoPreferencesBuilder(ContextProvider.getAppContext())
            .setSharePrefFileName("marketingApiPref")
            .createSharedPrefs();
    }

    public final String getLanguage() {
        // Unlike the other getters, only null triggers a reload, so an empty string set through
        // setLanguage is returned as is.
        if (this.language == null) {
            String defaultLanguage = "en-US";
            this.preferences = getPreferences();
            if (this.preferences != null) {
                this.language = this.preferences.getString("marketing:language", defaultLanguage);
                if (this.language == null || this.language.isEmpty())
                    this.language = defaultLanguage;
            }
        }
        return this.language;
    }

    @SuppressLint("ApplySharedPref")
    public final void setLanguage(String language) {
        // With no preferences available, the cached field is left unchanged as well.
        this.preferences = getPreferences();
        if (this.preferences == null)
            return;

        this.language = language;
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("marketing:language", this.language);
        // commit writes synchronously, and the SuppressLint silences the lint advice to use apply.
        editor.commit();
    }

}
