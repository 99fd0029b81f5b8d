/*
 * Keeps the country and language codes in memory, backed by the private "cmsPref" shared
 * preferences. The constructor loads both codes. Each setter replaces one code and writes both
 * back synchronously with commit. The getters fall back to the default locale's country and to
 * "en-US" when the held value is null or empty.
 */
package com.raldeno.cms.cmsclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.raldeno.cms.cmsclient.providers.ContextProvider;

import java.util.Locale;

/**
 * It's responsible to save and retrieve the user preferences that will be sent to CMS services
 */
class CmsPersistence {

    private String countryCode;
    private String languageCode;

    CmsPersistence() {
        SharedPreferences sp = ContextProvider.getAppContext().getSharedPreferences("cmsPref", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        // These defaults apply only when the key is absent; a stored empty string is caught later
        // by the getters.
        countryCode = sp.getString("cms:country_code", Locale.getDefault().getCountry());
        languageCode = sp.getString("cms:language_code", "en-US");
    }

    final String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            return Locale.getDefault().getCountry();
        } else {
            return countryCode;
        }
    }

    /**
     * Passing null or an empty string makes getCountryCode return the locale default from then on.
     */
    void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        savePreferences();
    }

    final String getLanguageCode() {
        if (TextUtils.isEmpty(languageCode)) {
            return "en-US";
        } else {
            return languageCode;
        }
    }

    void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        savePreferences();
    }

    @SuppressLint("ApplySharedPref")
    private void savePreferences() {
        SharedPreferences sp = ContextProvider.getAppContext().getSharedPreferences("cmsPref", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        SharedPreferences.Editor e = sp.edit();
        if (e != null) {
            e.putString("cms:country_code", countryCode);
            e.putString("cms:language_code", languageCode);
            // commit blocks the calling thread until the write finishes, which is what the
            // ApplySharedPref suppression covers.
            e.commit();
        }
    }
}
