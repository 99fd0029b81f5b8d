/*
 * Sorts countries by name after running each name through StringUtils.removeAccents, using
 * String.compareTo, which is case-sensitive and orders by UTF-16 code units.
 */
package com.raldeno.checkout.comparators;

import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.sdk.models.geographic.Country;

import java.util.Comparator;

public class CountryComparator implements Comparator<Country> {
    @Override
    public int compare(Country lhs, Country rhs) {
        return StringUtils.removeAccents(lhs.getName()).compareTo(StringUtils.removeAccents((rhs.getName())));
    }
}
