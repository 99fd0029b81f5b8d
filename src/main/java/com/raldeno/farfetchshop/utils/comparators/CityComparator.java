/*
 * Orders cities by name after StringUtils.removeAccents using case-sensitive String.compareTo, so
 * "Zagreb" sorts before "amsterdam".
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.geographic.City;

import java.util.Comparator;

/**
 * Comparator that sorts Cities by name without accents
 */

public class CityComparator implements Comparator<City> {

    @Override
    public int compare(City city1, City city2) {
        return StringUtils.removeAccents(city1.getName()).compareTo(StringUtils.removeAccents(city2.getName()));
    }
}
