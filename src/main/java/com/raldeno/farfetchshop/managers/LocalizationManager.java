/*
 * Holds the current country id, code and name, currency code and culture, and app language as
 * singleton fields, each mirrored to persistence under its own key and restored in the
 * constructor. The country is set by detection from the device locale in init(), by
 * updateLocalization, or by changeAppCountry, which clears everything first; updateApis then
 * pushes country, language and currency into the SDK, content, marketing and CMS clients. Language
 * codes pass through supportedLocales, whose only entry is also the fallback, so every checked
 * path stores zh-CN; changeAppLanguage stores any code unchecked.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.cms.FFCms;
import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.GeographicPromises;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.toolkit.http.RequestError;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class LocalizationManager extends BaseManager {

    /**
     * -1 marks no stored country; the constructor, clearPersistence and init() all rely on that
     * sentinel.
     */
    private int countryId;
    private String countryCode;
    private String countryName;
    private String currencyCode;
    private String currencyCulture;
    private String appLanguage;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile LocalizationManager instance = null;

    /**
     * Language cultures the app accepts, in language-region form that splitLocale splits on the
     * hyphen.
     */
    private static final Set<String> supportedLocales;

    static {
        supportedLocales = new HashSet<>();
        supportedLocales.add("zh-CN");
    }

    private LocalizationManager() {
        super("LocalizationManager");

        // Defaults are -1 and null, so a fresh install reads as having no country and init() goes
        // to detection.
        countryId = getFromPersistence("COUNTRY_ID", -1);
        countryCode = getFromPersistence("COUNTRY_CODE", (String) null);
        countryName = getFromPersistence("COUNTRY_NAME", (String) null);
        currencyCode = getFromPersistence("CURRENCY_CODE", (String) null);
        currencyCulture = getFromPersistence("CURRENCY_CULTURE", (String) null);
        appLanguage = getFromPersistence("APP_LANGUAGE", (String) null);
    }

    public static LocalizationManager getInstance() {
        if (instance == null) {
            synchronized (LocalizationManager.class) {
                if (instance == null) {
                    instance = new LocalizationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets id and language in memory only: nothing is persisted and updateApis is not called, so
     * the clients keep their old values until something else pushes them.
     */
    public static void init(int countryId, String languageCode) {

        LocalizationManager.getInstance().countryId = countryId;
        LocalizationManager.getInstance().appLanguage = languageCode;
    }

    /**
     * The static checks take any code as an argument and return false for null.
     */
    public static boolean isDubai(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("ae");
    }

    public static boolean isItaly(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("it");
    }

    public static boolean isJapan(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("jp");
    }

    /** Whether the current country is Brazil. */
    public boolean isBrazil() {
        return countryCode != null && countryCode.equalsIgnoreCase("br");
    }

    /**
     * With no stored country, detects it by matching the device locale's country against alpha-2
     * codes (ignoring case). Only id, code and name are saved. Currency and language stay
     * unset.
     */
    public static Promise<Integer, RequestError, Void> init() {
        DeferredObject<Integer, RequestError, Void> deferred = new DeferredObject<>();
        if (LocalizationManager.getInstance().getCountryCode() == null || LocalizationManager.getInstance().getCountryId() == -1) {
            FFPromise.when(GeographicPromises.getAllCountries())
                    .done(countryResults -> {

                        // Compares the device locale's region, such as GB, with each country's
                        // alpha-2 code ignoring case; the first match wins, and with none the
                        // promise is rejected.
                        final String countryCode = Locale.getDefault().getCountry();

                        Country countryToUse = null;
                        for (Country country : countryResults) {
                            if (country.getAlpha2Code().equalsIgnoreCase(countryCode)) {
                                countryToUse = country;
                                break;
                            }
                        }

                        if (countryToUse != null) {

                            // Each field is committed right after it is set, so memory and
                            // persistence agree for id, code and name.
                            LocalizationManager.getInstance().countryId = countryToUse.getId();
                            LocalizationManager.getInstance().commitToPersistence("COUNTRY_ID", countryToUse.getId());
                            LocalizationManager.getInstance().countryCode = countryToUse.getAlpha2Code();
                            LocalizationManager.getInstance().commitToPersistence("COUNTRY_CODE", countryToUse.getAlpha2Code());
                            LocalizationManager.getInstance().countryName = countryToUse.getName();
                            LocalizationManager.getInstance().commitToPersistence("COUNTRY_NAME", countryToUse.getName());

                            // Resolves with the detected id; the return skips the rejection below.
                            deferred.resolve(countryToUse.getId());
                            return;
                        }

                        deferred.reject(new RequestError(RequestError.Type.OTHER, null, "Couldn't find any country for given countryCode"));
                    })
                    .fail(deferred::reject);

        } else {

            // With a stored country the result does not wait for this fetch: the promise resolves
            // below with the stored id, and the fetch only refreshes the in-memory country name.
            FFPromise.when(GeographicPromises.getAllCountries())
                    .done(result -> {

                        for (Country country : result) {
                            // Both the code (compared case-sensitively here) and the id must match
                            // the stored values; the name found is not persisted.
                            if (country.getAlpha2Code().equals(LocalizationManager.getInstance().getCountryCode()) && country.getId() == LocalizationManager.getInstance().getCountryId()) {
                                LocalizationManager.getInstance().countryName = country.getName();
                                break;
                            }
                        }
                    })
                    .fail(error -> {
                        // A failure arriving after the resolve below leaves the already resolved
                        // result unchanged.
                        if (deferred.isPending()) {
                            deferred.reject(error);
                        }
                    });

            deferred.resolve(LocalizationManager.getInstance().getCountryId());
        }
        return deferred.promise();
    }

    /**
     * Delegates to applyAppCountry; returns false and changes nothing if either argument is null.
     */
    @CustomDimensionTrack({1, 5})
    public boolean changeAppCountry(Country country, CountryProperty property) {
        return applyAppCountry(country, property);
    }

    /**
     * countryId -1 means no country: nothing changes and false is returned. Unlike applyAppCountry
     * it neither clears persistence first nor calls updateApis, and countryName keeps its old
     * value.
     */
    public boolean updateLocalization(int countryId, String countryCode, String currencyCode, String currencyCulture, String language) {

        if(countryId != -1) {
            this.countryId = countryId;
            commitToPersistence("COUNTRY_ID", this.countryId);

            this.countryCode = countryCode;
            commitToPersistence("COUNTRY_CODE", this.countryCode);

            this.currencyCode = currencyCode;
            this.currencyCulture = currencyCulture;
            commitToPersistence("CURRENCY_CODE",this.currencyCode);
            commitToPersistence("CURRENCY_CULTURE",this.currencyCulture);

            //Supported language will be the one specified here OR the default one if application is not supporting this culture
            if (supportedLocales.contains(language))
                this.appLanguage = language;
            else
                this.appLanguage = "zh-CN";

            commitToPersistence("APP_LANGUAGE", this.appLanguage);
            return true;
        }
        return false;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyCulture() {
        return currencyCulture;
    }

    /**
     * Splits the culture on the hyphen into language and region: zh-CN gives Locale zh, CN; a null
     * culture gives null.
     */
    public Locale getCurrencyLocale() {
        if (currencyCulture != null) {
            String[] cultureCodes = splitLocale(currencyCulture);
            return new Locale(cultureCodes[0], cultureCodes[1]);
        }
        return null;
    }

    public Locale getLanguageLocale() {
        if (appLanguage != null) {
            String[] parts = splitLocale(appLanguage);
            return new Locale(parts[0], parts[1]);
        }
        return null;
    }

    /**
     * Example: a property with culture en-US is not in supportedLocales, so the zh-CN locale is
     * returned; the property must not be null.
     */
    public Locale getSupportedLocaleForCountry(CountryProperty countryProperty) {

        final String desiredFullCode = countryProperty.getLanguageCulture();
        String[] parts;

        if (LocalizationManager.supportedLocales.contains(desiredFullCode))
            parts = splitLocale(desiredFullCode);
        else
            //Default language
            parts = splitLocale("zh-CN");

        return new Locale(parts[0], parts[1]);
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    private String[] splitLocale(String locale) {
        return locale.split("-");
    }

    /**
     * Decided by the configuration repository's flag, not by the country code.
     */
    public boolean is90MDCountry() {
        return ConfigurationRepository.getInstance().isNinetyMinutesEnabled();
    }

    /**
     * The instance checks compare the stored code ignoring case and need a stored country, since
     * they call equalsIgnoreCase on it.
     */
    public boolean isAustralia() {
        return getCountryCode().equalsIgnoreCase("au");
    }

    public boolean isChina() {
        return getCountryCode().equalsIgnoreCase("cn");
    }

    /**
     * Compares ids only, so it works even when the stored code is null.
     */
    public boolean isCurrentCountry(int countryId) {
        return this.countryId == countryId;
    }

    public boolean isKorea() {
        return getCountryCode().equalsIgnoreCase("kr");
    }

    public boolean isMexico() {
        return getCountryCode().equalsIgnoreCase("mx");
    }

    public boolean isRussia() {
        return getCountryCode().equalsIgnoreCase("ru");
    }

    public boolean isSpain() {
        return getCountryCode().equalsIgnoreCase("es");
    }

    public boolean isUnitedKingdom() {
        return getCountryCode().equalsIgnoreCase("gb");
    }

    public boolean isUnitedStates() {
        return getCountryCode().equalsIgnoreCase("us");
    }

    /**
     * The CMS gets the fixed country code CN rather than the stored one, while its language
     * follows appLanguage like the other clients.
     */
    public void updateApis() {
        FFSdk.getInstance().setApiCountryCode(countryCode);
        FFSdk.getInstance().setApiLanguage(appLanguage);
        FFSdk.getInstance().setApiCurrencyCode(currencyCode);

        FFContentAPI.getInstance().setApiCountry(countryCode);
        FFContentAPI.getInstance().setApiLanguage(appLanguage);
        FFContentAPI.getInstance().setApiCurrency(currencyCode);

        FFMarketingAPI.getInstance().setApiCountry(countryCode);
        FFMarketingAPI.getInstance().setApiLanguage(appLanguage);
        FFMarketingAPI.getInstance().setApiCurrency(currencyCode);

        FFCms.getInstance().setCmsCountryCode("CN");
        FFCms.getInstance().setCmsLanguage(appLanguage);
    }

    public void changeAppLanguage(String language) {

        // Takes the language as given, without the supportedLocales check the other setters apply,
        // then pushes it to every client via updateApis.
        appLanguage = language;
        commitToPersistence("APP_LANGUAGE", appLanguage);

        updateApis();
    }

    @Override
    public boolean clearPersistence() {
        // Fields are reset to the same defaults the constructor reads for missing keys, so memory
        // matches the wiped store.
        countryId = -1;
        countryName = null;
        countryCode = null;
        currencyCode = null;
        currencyCulture = null;
        appLanguage = null;

        return super.clearPersistence();
    }

    private static boolean applyAppCountry(Country country, CountryProperty countryProperty) {
        if (country == null || countryProperty == null)
            return false;

        // Clearing first drops countryName, which this method never sets, so after a country
        // change getCountryName returns null until something sets it again.
        LocalizationManager.getInstance().clearPersistence();

        LocalizationManager.getInstance().countryId = country.getId();
        LocalizationManager.getInstance().commitToPersistence("COUNTRY_ID", LocalizationManager.getInstance().countryId);
        LocalizationManager.getInstance().countryCode = country.getAlpha2Code();
        LocalizationManager.getInstance().commitToPersistence("COUNTRY_CODE", LocalizationManager.getInstance().countryCode);
        // Currency code and culture both come from the country's currency object.
        LocalizationManager.getInstance().currencyCode = country.getCurrency().getIsoCode();
        LocalizationManager.getInstance().currencyCulture = country.getCurrency().getCultureCode();
        LocalizationManager.getInstance().commitToPersistence("CURRENCY_CODE", LocalizationManager.getInstance().currencyCode);
        LocalizationManager.getInstance().commitToPersistence("CURRENCY_CULTURE", LocalizationManager.getInstance().currencyCulture);

        String cultureCode = countryProperty.getLanguageCulture();

        if (supportedLocales.contains(cultureCode))
            LocalizationManager.getInstance().appLanguage = cultureCode;
        else
            LocalizationManager.getInstance().appLanguage = "zh-CN";

        LocalizationManager.getInstance().commitToPersistence("APP_LANGUAGE", LocalizationManager.getInstance().appLanguage);

        // Called last so the clients receive the new country, currency and language together.
        LocalizationManager.getInstance().updateApis();

        return true;
    }
}
