/*
 * Builds display strings that join a country or region with a currency code and, when one exists,
 * its symbol. Every symbol comes from getCurrencySymbol, which turns a "language-country" tag into
 * a Locale, asks java.util.Currency for the code's symbol there, and returns "" whenever no
 * distinct symbol results or anything fails. getCountryFormatWithCurrency checks that result and
 * switches to the resource without a symbol.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.R;

import java.util.Currency;
import java.util.Locale;
import java.util.Objects;

public class CurrencyUtils {

    @NonNull
    public static String getCountryFormatWithCurrency(@NonNull Context context, String countryName, String currencyCode, String locale) {
        String currencySymbol = getCurrencySymbol(locale, currencyCode);
        // When the symbol is empty, for example because the locale could not be parsed, the format
        // without a symbol is used.
        if (currencySymbol != null && !currencySymbol.isEmpty()) {
            return context.getString(R.string.settings_countries_country_format_with_currency, countryName, currencyCode, currencySymbol);
        } else {
            return context.getString(R.string.settings_countries_country_format_without_currency, countryName, currencyCode);
        }
    }

    @NonNull
    public static String getCountryFormatWithoutCurrency(@NonNull Context context, String countryName, String currencyCode) {
        return context.getString(R.string.settings_countries_country_format_without_currency, countryName, currencyCode);
    }

    /**
     * Plain concatenation with one space: "USD" and "$" give "USD $", while an empty symbol gives
     * "USD " with a trailing space.
     */
    public static String getCurrencyCodeWithSymbolString(String currency, String currencySymbol) {
        return currency
            .concat(" ")
            .concat(currencySymbol);
    }

    public static String getRegionStringWithCountryAndCurrency(@NonNull Context context, String country, String locale, String currency) {
        // Unlike getCountryFormatWithCurrency, there is no empty check here, so a missing symbol
        // leaves the code followed by a space in the region text.
        String currencySymbol = getCurrencySymbol(locale, currency);
        String currencyString = getCurrencyCodeWithSymbolString(currency, currencySymbol);
        return String.format(context.getString(R.string.me_my_region_text), country, currencyString);
    }

    /**
     * The symbol of the currency in its own culture, or "" when it has none.
     */
    public static String getSymbol(com.raldeno.sdk.models.financial.Currency currency) {
        return getCurrencySymbol(currency.getCultureCode(), currency.getIsoCode());
    }

    public static String getCurrencySymbol(String locale, String currencyCode) {
        try {
            // Expects "language-country", e.g. "en-GB" with GBP gives "£"; without a hyphen
            // split[1] throws and "" is returned.
            String[] split = locale.split("-");
            Locale loc = new Locale(split[0], split[1]);
            // The symbol is that of currencyCode, as displayed in the locale.
            Currency curr = Currency.getInstance(currencyCode);
            String currencySymbol = curr.getSymbol(loc);
            // Currency.getSymbol returns the ISO code itself when the locale has no symbol for it;
            // that case, like an empty result, becomes "" so callers can leave the symbol out.
            if (TextUtils.isEmpty(currencySymbol) || Objects.equals(currencyCode, currencySymbol)) {
                return "";
            } else {
                return currencySymbol;
            }
        } catch (Exception e) {
            // Every failure, such as a null locale, a code that Currency.getInstance rejects, or a
            // missing country part, is logged here and becomes "".
            AppLogger.tag("CurrencyUtils").e(e, null);
            return "";
        }
    }
}
