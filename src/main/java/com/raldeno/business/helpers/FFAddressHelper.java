/*
 * Static checks that decide how each address field behaves, from a country code and the field's
 * API mapping string. Five of them first require isZipCodeExclusiveCountry, which passes the code
 * to CountryHelper.INSTANCE.isJapan, and then match the mapping against fixed names.
 */
package com.raldeno.business.helpers;

import java.util.Locale;

public class FFAddressHelper {

    public static boolean isZipCodeExclusiveCountry(String countryCode){
        return CountryHelper.INSTANCE.isJapan(countryCode);
    }

    public static boolean isZipCodeExclusiveSpecificView(String country, String apiMapping){
        // The country test runs first and short-circuits, so a null apiMapping only throws when
        // the country check passes.
        return isZipCodeExclusiveCountry(country) && apiMapping.equals("ZipCode");
    }

    public static boolean isZipCodeExclusiveHint(String country, String apiMapping){
        return isZipCodeExclusiveCountry(country) &&
                (apiMapping.equals("State") || apiMapping.equals("Neighbourhood")
                        || apiMapping.equals("AddressLine1") || apiMapping.equals("AddressLine2")
                        || apiMapping.equals("Phone"));
    }

    public static boolean isZipCodeExclusiveField(String country,String apiMapping){
        return isZipCodeExclusiveCountry(country) && (apiMapping.equals("State")
                || apiMapping.equals("City")
                || apiMapping.equals("Neighbourhood"));
    }

    public static boolean shouldDisableAutoCorrect(String apiMapping){
        // Both sides are lowercased in the default locale, so the match ignores case: "FirstName"
        // becomes "firstname" and contains "name"; "AddressLine1" contains "address".
        return apiMapping.toLowerCase(Locale.getDefault()).contains("Name".toLowerCase(Locale.getDefault())) || apiMapping.toLowerCase(Locale.getDefault()).contains("Address".toLowerCase(Locale.getDefault()));
    }

    public static boolean shouldInjectCountryField(String mapping) {
        return mapping.equals("LastName");
    }

    public static boolean shouldHideExtraFields(String countryCode, String apiMapping) {
        return isZipCodeExclusiveCountry(countryCode) && (apiMapping.equals("AddressLine1") || apiMapping.equals("AddressLine2"));
    }

    public static boolean hideFieldsAfter(String country, String apiMapping) {
        // Unlike isZipCodeExclusiveSpecificView, this ignores case, so "zipcode" also matches.
        return isZipCodeExclusiveCountry(country) && apiMapping.equalsIgnoreCase("ZipCode");
    }

    public static boolean fieldIsName(String apiMapping) {
        return apiMapping.equals("FirstName") || apiMapping.equals("LastName");
    }
}
