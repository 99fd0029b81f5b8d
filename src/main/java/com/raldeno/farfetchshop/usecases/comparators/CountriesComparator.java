/*
 * Orders countries by name after StringUtils.removeAccents, comparing the results with
 * case-sensitive String.compareTo; it gives the same ordering as CountryComparator.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.geographic.CountryDTO;

import java.util.Comparator;

public class CountriesComparator implements Comparator<CountryDTO> {

    @Override
    public int compare(CountryDTO country1, CountryDTO country2) {
        String countryName1 = StringUtils.removeAccents(country1.getName());
        String countryName2 = StringUtils.removeAccents(country2.getName());
        return countryName1.compareTo(countryName2);
    }
}
