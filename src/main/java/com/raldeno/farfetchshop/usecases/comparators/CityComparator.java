/*
 * Orders cities by name after StringUtils.removeAccents, comparing the results with case-sensitive
 * String.compareTo, so uppercase letters sort before lowercase ones.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.geographic.CityDTO;

import java.util.Comparator;

public class CityComparator implements Comparator<CityDTO> {

    @Override
    public int compare(CityDTO city1, CityDTO city2) {
        String cityName1 = StringUtils.removeAccents(city1.getName());
        String cityName2 = StringUtils.removeAccents(city2.getName());
        return cityName1.compareTo(cityName2);
    }
}
