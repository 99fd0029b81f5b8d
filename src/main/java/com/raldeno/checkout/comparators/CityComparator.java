/*
 * Sorts cities by name after running each name through StringUtils.removeAccents, using
 * String.compareTo, which is case-sensitive and orders by UTF-16 code units.
 */
package com.raldeno.checkout.comparators;

import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.sdk.models.geographic.City;

import java.util.Comparator;

public class CityComparator implements Comparator<City> {
    @Override
    public int compare(City lhs, City rhs) {
        return StringUtils.removeAccents(lhs.getName()).compareTo(StringUtils.removeAccents((rhs.getName())));
    }
}
