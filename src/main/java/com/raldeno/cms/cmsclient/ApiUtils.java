/*
 * Maps a two-letter country code to a language-region locale tag using a fixed table that the
 * static initializer fills once when the class loads. Lookups are case-insensitive, and any
 * country missing from the table, or a null code, falls back to US English.
 */
package com.raldeno.cms.cmsclient;

import java.util.HashMap;
import java.util.Map;

public class ApiUtils {

    /**
     * Keys are stored in upper case, which is why the lookup upper-cases its input; after the
     * static block runs the map is only read.
     */
    private static final Map<String, String> LOCALE_BY_COUNTRY = new HashMap<String,String>();

    static {
        LOCALE_BY_COUNTRY.put("AT", "de-DE");
        LOCALE_BY_COUNTRY.put("DZ", "fr-FR");
        LOCALE_BY_COUNTRY.put("BY", "ru-RU");
        LOCALE_BY_COUNTRY.put("BJ", "fr-FR");
        LOCALE_BY_COUNTRY.put("BR", "pt-BR");
        LOCALE_BY_COUNTRY.put("BF", "fr-FR");
        LOCALE_BY_COUNTRY.put("CL", "es-MX");
        LOCALE_BY_COUNTRY.put("CN", "zh-CN");
        LOCALE_BY_COUNTRY.put("CO", "es-MX");
        LOCALE_BY_COUNTRY.put("DO", "es-MX");
        LOCALE_BY_COUNTRY.put("FF", "es-MX");
        LOCALE_BY_COUNTRY.put("FR", "fr-FR");
        LOCALE_BY_COUNTRY.put("GF", "fr-FR");
        LOCALE_BY_COUNTRY.put("DE", "de-DE");
        LOCALE_BY_COUNTRY.put("GP", "fr-FR");
        LOCALE_BY_COUNTRY.put("JP", "ja-JP");
        LOCALE_BY_COUNTRY.put("KZ", "ru-RU");
        LOCALE_BY_COUNTRY.put("KR", "ko-KR");
        LOCALE_BY_COUNTRY.put("LI", "de-DE");
        LOCALE_BY_COUNTRY.put("MQ", "fr-FR");
        LOCALE_BY_COUNTRY.put("MR", "fr-FR");
        LOCALE_BY_COUNTRY.put("MX", "es-MX");
        LOCALE_BY_COUNTRY.put("MA", "fr-FR");
        LOCALE_BY_COUNTRY.put("PA", "es-MX");
        LOCALE_BY_COUNTRY.put("PE", "es-MX");
        LOCALE_BY_COUNTRY.put("PR", "es-MX");
        LOCALE_BY_COUNTRY.put("RE", "fr-FR");
        LOCALE_BY_COUNTRY.put("RU", "ru-RU");
        LOCALE_BY_COUNTRY.put("SN", "fr-FR");
        LOCALE_BY_COUNTRY.put("ES", "es-ES");
        LOCALE_BY_COUNTRY.put("TN", "fr-FR");
        LOCALE_BY_COUNTRY.put("UA", "ru-RU");
    }

    /**
     * Example: "mx" becomes "MX" and returns "es-MX"; "GB" is not in the table and returns
     * "en-US"; null skips the lookup and also returns "en-US".
     */
    public static String getLocaleForCountry(String countryCode) {

        if (countryCode != null) {

            String locale = LOCALE_BY_COUNTRY.get(countryCode.toUpperCase());

            // A missing key gives null from the map, so control falls through to the default
            // below.
            if (locale != null)
                return locale;
        }

        return "en-US";
    }
}
