/*
 * Holds the payments settings in memory and supplies the SharedPreferences they are saved to,
 * built on demand by CryptoPreferencesBuilder over the paymentsApiPref file.
 */
package com.raldeno.paymentsapi.apiclient;

import android.content.SharedPreferences;

import com.raldeno.paymentsapi.provider.ContextProvider;
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder;

import java.util.Currency;
import java.util.Locale;

/**
 * Class use to store the preferences used by the ApiClient.
 */
class ApiPersistence {
    public String countryCode;
    public String currencyCode;
    public String language;
    public SharedPreferences preferences;

    public final String getCurrencyCode() {
        if (currencyCode == null) {
            // A missing currency is filled from preferences, falling back to the US locale's
            // currency code; with no preferences it stays null.
            preferences = getPreferences();

            if (preferences != null) {
                currencyCode = preferences.getString("payments:currency_code", null);
                if (currencyCode == null)
                    currencyCode = Currency.getInstance(Locale.US).getCurrencyCode();
            }
        }
        return currencyCode;
    }

    public final SharedPreferences getPreferences(){
        // Returns the cached instance when set; otherwise each call builds a new one, so callers
        // store the result in preferences.
        return preferences == null ?
                new CryptoPreferencesBuilder(ContextProvider.getAppContext())
                        .setSharePrefFileName("paymentsApiPref")
                        .createSharedPrefs() :
                preferences;
    }
}
