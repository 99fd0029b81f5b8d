package com.raldeno.sdk.apiclient;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.logger.LoggerWrapper;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.provider.ContextProvider;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder;

import java.util.Currency;
import java.util.Locale;

/**
 * It will be responsible for the creation and management of the Persistence information.
 */
public class ApiPersistence {

    /**
     * Cached copies of the stored values. A null string, or -1 for guestUserId, means "not loaded
     * yet", and the matching getter then reads it from sharedPreferences.
     */
    public SharedPreferences sharedPreferences;
    public String countryCode;
    public String currencyCode;
    public int guestUserId = -1;
    public String language;

    /**
     * It will initialize the information.
     * * Region
     * * The encrypted SharedPreferences
     */
    @SuppressLint("ApplySharedPref")
    public ApiPersistence() {

        // The field is still null here, so this builds the encrypted "apiPref" file. Every later
        // getPreferences() call reuses this instance.
        sharedPreferences = getPreferences();

        if (sharedPreferences != null) {
            // A country stored as a JSON blob under "api:country" takes priority over the separate
            // keys and is consumed only once. The key is removed below, so later constructions
            // read "api:countryCode" and "api:currencyCode" instead.
            String countryJson = sharedPreferences.getString("api:country", null);

            if (countryJson != null) {
                // The whole stored country JSON is written to the debug log.
                LoggerWrapper.getInstance().log(LogLevel.DEBUG, getClass(), "SDK -- ApiPersistence initialization, Country json: " + countryJson);

                CountryDTO country = GsonProvider.getInstance().fromJson(countryJson, CountryDTO.class);

                if (country != null) {
                    countryCode = country.getAlpha2Code();

                    if (country.getCurrency() != null) {
                        currencyCode = country.getCurrency().getIsoCode();
                    }
                }

                // Remove the stored country json.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("api:country");
                if (countryCode != null) editor.putString("api:countryCode", countryCode);
                if (currencyCode != null) editor.putString("api:currencyCode", currencyCode);
                // commit() writes synchronously, so the key is gone before the constructor
                // returns. This is why ApplySharedPref is suppressed.
                editor.commit();
            } else {
                // Otherwise, initialize the countryCode using the universal properties
                countryCode = sharedPreferences.getString("api:countryCode", null);
                currencyCode = sharedPreferences.getString("api:currencyCode", null);
                // language is only read on this branch. After a JSON migration it stays null until
                // getLanguage() loads it.
                language = sharedPreferences.getString("api:language", "en-US");
            }

            // -1 is the "no guest id" sentinel shared with getGuestUserId().
            guestUserId = sharedPreferences.getInt("api:guestUserId", -1);
        }
    }

    /**
     * It will create and return the encrypted SharedPreferences.
     *
     * @return {@link SharedPreferences}
     */
    public final SharedPreferences getPreferences() {
        // The encrypted file is opened only when no instance is held. This method does not store
        // its result, so callers assign it to sharedPreferences themselves.
        return sharedPreferences != null ?
            sharedPreferences :
            new CryptoPreferencesBuilder(ContextProvider.getAppContext())
                .setSharePrefFileName("apiPref")
                .createSharedPrefs();
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     *
     * @return {@link ApiPersistence#countryCode}
     */
    public final String getCountryCode() {
        // When nothing is stored, the default locale's country is used. The result is kept in
        // memory, so later writes to the key through other instances are not seen here.
        if (countryCode == null) {
            sharedPreferences = getPreferences();
            if (sharedPreferences == null) return Locale.getDefault().getCountry();
            countryCode = this.sharedPreferences.getString("api:countryCode",
                    Locale.getDefault().getCountry());
        }

        return countryCode;
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     *
     * @return {@link ApiPersistence#currencyCode}
     */
    public final String getCurrencyCode() {
        if (currencyCode == null) {
            sharedPreferences = getPreferences();
            currencyCode = this.sharedPreferences.getString("api:currencyCode", null);
            /*
                Fall back to the US currency when nothing is stored
             */
            if (currencyCode == null) currencyCode = Currency.getInstance(Locale.US).getCurrencyCode();
        }

        return currencyCode;
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     */
    public int getGuestUserId() {
        SharedPreferences preferences;

        // While the id is still -1, every call re-reads the preferences, so an id stored later is
        // picked up.
        if (guestUserId == -1) {
            preferences = getPreferences();
            sharedPreferences = preferences;
            if (preferences != null) {
                this.guestUserId = this.sharedPreferences.getInt("api:guestUserId", -1);
            }
        }

        return guestUserId;
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     *
     * @return Language
     */
    public final String getLanguage() {
        if (language == null) {
            sharedPreferences = getPreferences();
            // Falls back to "en-US", the same default the constructor uses.
            language = this.sharedPreferences.getString("api:language", "en-US");
        }

        return language;
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     * * It will modify the value.
     *
     * @param code You can initialize the value of {@link ApiPersistence#countryCode}
     */
    @SuppressLint("ApplySharedPref")
    public final void setCountryCode(String code) {
        SharedPreferences preferences = getPreferences();
        sharedPreferences = preferences;
        if (preferences != null) {
            // The in-memory value changes only when the preferences are available, so the cache
            // and the file stay in step.
            this.countryCode = code;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("api:countryCode", this.countryCode);
            editor.commit();
        }
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     * * It will modify the value.
     *
     * @param currencyCode You can initialize the value of {@link ApiPersistence#currencyCode}
     */
    @SuppressLint("ApplySharedPref")
    public final void setCurrencyCode(String currencyCode) {
        SharedPreferences preferences = getPreferences();
        sharedPreferences = preferences;
        if (preferences != null) {
            this.currencyCode = currencyCode;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("api:currencyCode", this.currencyCode);
            editor.commit();
        }
    }

    /**
     * It will have the logic to handle the common persistence information for the SDK.
     * * It will modify the value.
     *
     * @param guestUserId You can initialize the value of {@link ApiPersistence#guestUserId}
     */
    @SuppressLint("ApplySharedPref")
    public void setGuestUserId(int guestUserId) {
        // Unlike the other setters, the in-memory id is updated even when no preferences can be
        // obtained.
        this.guestUserId = guestUserId;

        SharedPreferences preferences = getPreferences();
        sharedPreferences = preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("api:guestUserId", this.guestUserId);
            editor.commit();
        }
    }

    /**
     * Set Language
     *
     * @param language Desired language
     */
    @SuppressLint("ApplySharedPref")
    public final void setLanguage(String language) {
        SharedPreferences preferences = getPreferences();
        sharedPreferences = preferences;
        if (preferences != null) {
            this.language = language;

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("api:language", this.language);
            editor.commit();
        }
    }
}
