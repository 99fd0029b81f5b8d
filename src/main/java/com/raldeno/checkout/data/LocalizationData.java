package com.raldeno.checkout.data;

import com.raldeno.checkout.broadcast.CheckoutBroadcast;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.CountryDTO;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Central place for locale data (countryCode, currency, locale,...)
 */
public class LocalizationData {

    /**
     * All state is static and the instance only gives access, so init and changeCheckoutCountry
     * affect every caller. Before init the id is 0 and the strings are null.
     */
    private static int countryId;
    private static String countryCode;
    private static String currencyCode;
    private static String currencyCulture;
    private static String countryName;
    private static String appLanguage;
    private static boolean ninetyMDEnabled;
    private static volatile LocalizationData instance = null;
    /**
     * Lookup is exact and case-sensitive: "pt-BR" matches, but "pt-br" or "pt" does not.
     */
    private static final Set<String> supportedLocales = new HashSet<>();
    static {
        supportedLocales.add("en-US"); // English
        supportedLocales.add("en-GB"); // English UK
        supportedLocales.add("de-DE"); // German
        supportedLocales.add("es-ES"); // Spanish
        supportedLocales.add("es-MX"); // Spanish Mexico
        supportedLocales.add("fr-FR"); // French
        supportedLocales.add("ja-JP"); // Japanese
        supportedLocales.add("ko-KR"); // Korean
        supportedLocales.add("pt-BR"); // Portuguese
        supportedLocales.add("zh-CN"); // Chinese
        supportedLocales.add("ru-RU"); // Russian
        supportedLocales.add("it-IT"); // Italian
        supportedLocales.add("nl-NL"); // Dutch
        supportedLocales.add("sv-SE"); // Swedish
        supportedLocales.add("da-DK"); // Danish
    }

    /**
     * @desc Private default constructor to prevent direct instantiations from outside
     */
    private LocalizationData() { }

    /**
     * Initialize all data with locale information
     * @param countryId      int value
     * @param countryCode    String value compliant with ISO-3166
     * @param countryName    String value
     * @param currencyCode   String value compliant with ISO-4217
     * @param currencyCulture String value
     * @param appLanguage    String value
     * @param ninetyMDEnabled  boolean value
     */
    public static void init(int countryId, String countryCode, String countryName,
                            String currencyCode, String currencyCulture, String appLanguage,
                            boolean ninetyMDEnabled) {
        LocalizationData.countryId = countryId;
        LocalizationData.countryCode = countryCode;
        LocalizationData.countryName = countryName;
        LocalizationData.currencyCode = currencyCode;
        LocalizationData.currencyCulture = currencyCulture;
        LocalizationData.appLanguage = appLanguage;
        LocalizationData.ninetyMDEnabled = ninetyMDEnabled;
    }

    /**
     * Get singleton instance with default country code
     * @return singleton instance
     */
    public static LocalizationData getInstance() {
        if (instance == null) {
            synchronized (LocalizationData.class) {
                if (instance == null) {
                    instance = new LocalizationData();
                }
            }
        }

        return instance;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public String getCurrencyCulture() { return currencyCulture; }

    /**
     * Checks if the country code is associated to Brazil.
     * @return true if Brazil code is equal to the current country code
     */
    public boolean isBrazil() {
        return isBrazil(countryCode);
    }

    /**
     * Checks if the country code is associated to Brazil.
     * @param countryCode    the country code to check
     * @return true if Brazil code is equal to the country code passed
     */
    public boolean isBrazil(String countryCode) {
        // Compares against the two-letter ISO-3166 code ignoring case, so "BR" and "br" both match
        // and null gives false. The other country checks follow the same rule.
        return countryCode != null && countryCode.equalsIgnoreCase("br");
    }

    /**
     * Checks if the country code is associated to Italy.
     * @return true if Italy code is equal to the current country code
     */
    public boolean isItaly() {
        return isItaly(countryCode);
    }

    /**
     * Checks if the country code is associated to Italy.
     * @param countryCode    the country code to check
     * @return true if Italy code is equal to the country code passed
     */
    public boolean isItaly(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("it");
    }

    public boolean isFrance(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("fr");
    }

    public boolean isUnitedKingdom() {
        return countryCode != null && countryCode.equalsIgnoreCase("gb");
    }

    public boolean isKorea() {
        return countryCode != null && countryCode.equalsIgnoreCase("kr");
    }

    /**
     * Checks if the country code is associated to Dubai.
     * @param countryCode    the country code to check
     * @return true if Dubai code is equal to the country code passed
     */
    public boolean isDubai(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("ae");
    }

    /**
     * Checks if the country code is associated to Japan.
     * @return true if Japan code is equal to the current country code
     */
    public boolean isJapan() {
        return isJapan(countryCode);
    }

    /**
     * Checks if the country code is associated to Japan.
     * @param countryCode    the country code to check
     * @return true if Japan code is equal to the country code passed
     */
    public boolean isJapan(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("jp");
    }

    /**
     * Checks if the country code is associated to Russia.
     * @return true if Russia code is equal to the current country code
     */
    public boolean isRussia() {
        return isRussia(countryCode);
    }

    /**
     * Checks if the country code is associated to Russia.
     * @param countryCode    the country code to check
     * @return true if Russia code is equal to the country code passed
     */
    public boolean isRussia(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("ru");
    }

    /**
     * Checks if the country code is associated to China.
     * @return true if China code is equal to the current country code
     */
    public boolean isChina() {
        return isChina(countryCode);
    }

    /**
     * Checks if the country code is associated to China.
     * @param countryCode    the country code to check
     * @return true if China code is equal to the country code passed
     */
    public boolean isChina(String countryCode) {
        return countryCode != null && countryCode.equalsIgnoreCase("cn");
    }

    /**
     * Checks if the given countryId is the same as the current countryId
     * @param countryId    the country Id to check
     * @return true if countryId passed is equal to the current one
     */
    public boolean isCurrentCountry(int countryId) {
        // Before init the stored id is 0, so passing 0 matches.
        return LocalizationData.countryId == countryId;
    }

    public Locale getCurrencyLocale() {
        // The culture must look like language-country: "pt-BR" gives Locale("pt", "BR"). A value
        // without a hyphen has no second part, and indexing it throws
        // ArrayIndexOutOfBoundsException; parts after the second are dropped.
        if (currencyCulture != null) {
            String[] cc = splitLanguageCulture(currencyCulture);
            return (new Locale(cc[0], cc[1]));
        }
        return null;
    }

    public Locale getLanguageLocale() {
        // Follows the same format rule as the currency culture; null gives null rather than a
        // default locale.
        if(appLanguage != null){
            String[] lc = splitLanguageCulture(appLanguage);
            return (new Locale(lc[0],lc[1]));
        }
        return null;
    }

    /**
     * Check if the current country is flagged as a 90MD country
     * @return the 90MD flag given at initialization
     */
    public boolean is90MDCountry() {
        return ninetyMDEnabled;
    }

    /**
     * Changes country for the app. This method can be used when user performs changes in localization functions,
     * and we need to reflect the changes into internal session.
     * @param country    the Country object corresponding to the new country to load
     * @return true if the state has been successfully changed, false otherwise
     */
    public boolean changeCheckoutCountry(Country country) {
        // Null leaves all state untouched and sends no broadcast.
        if(country == null) {
            return false;
        }
        // Only id, code and name change; currency, language and the 90MD flag keep their init
        // values. State is updated before the broadcast so that listeners read the new country.
        LocalizationData.countryId = country.getId();
        LocalizationData.countryCode = country.getAlpha2Code();
        LocalizationData.countryName = country.getName();

        // notify about changes on application locale based on country
        CheckoutBroadcast.getInstance().notifyCountryChanged(country);
        return true;
    }

    /**
     * Same as changeCheckoutCountry(Country), for a country read from the geographic API.
     */
    public boolean changeCheckoutCountry(CountryDTO countryDTO) {
        if (countryDTO == null) {
            return false;
        }
        Country country = new Country();
        country.setId(countryDTO.getId());
        country.setAlpha2Code(countryDTO.getAlpha2Code());
        country.setAlpha3Code(countryDTO.getAlpha3Code());
        country.setName(countryDTO.getName());
        country.setNativeName(countryDTO.getNativeName());
        country.setCulture(countryDTO.getCulture());
        country.setRegion(countryDTO.getRegion());
        country.setSubRegion(countryDTO.getSubRegion());
        country.setContinentId(countryDTO.getContinentId());
        return changeCheckoutCountry(country);
    }

    /**
     * Get supported locale for country from CountryProperty, falling back to en-US
     * @param country    CountryProperty with language of country to set
     */
    public Locale getSupportedLocaleForCountry(CountryProperty country){
        // The country must not be null. A null or unsupported culture falls back to en-US, because
        // the set holds no null entry.
        String locale = country.getLanguageCulture();

        String[] lc;
        if(supportedLocales.contains(locale)){
            lc = splitLanguageCulture(locale);
        }else {
            lc = splitLanguageCulture("en-US");
        }
        return (new Locale(lc[0],lc[1]));
    }

    /**
     * Supported locale for a language culture such as "en-GB", falling back to en-US.
     */
    public Locale getSupportedLocaleForCountry(String languageCulture) {
        String[] lc = splitLanguageCulture(supportedLocales.contains(languageCulture) ? languageCulture : "en-US");
        return new Locale(lc[0], lc[1]);
    }

    private String[] splitLanguageCulture(String languageCulture) {
        // Splits on every hyphen, so "zh-Hans-CN" gives three parts.
        return languageCulture.split("-");
    }
}
