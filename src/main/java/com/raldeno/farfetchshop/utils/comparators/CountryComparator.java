/*
 * Orders countries by accent-stripped name with case-sensitive String.compareTo, so "Zambia" comes
 * before "angola" in a sorted list.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.geographic.Country;

import java.util.Comparator;

/**
 * Comparator that sorts Countries by name without accents
 */

public class CountryComparator implements Comparator<Country> {

    @Override
    public int compare(Country country1, Country country2) {
        return StringUtils.removeAccents(country1.getName()).compareTo(StringUtils.removeAccents(country2.getName()));
    }
}
