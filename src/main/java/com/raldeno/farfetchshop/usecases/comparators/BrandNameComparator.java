/*
 * Orders brands by name after StringUtils.removeAccents and uppercasing in the default locale, so
 * letter case does not affect the order.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.domainmodels.brand.Brand;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.util.Comparator;
import java.util.Locale;

public class BrandNameComparator implements Comparator<Brand> {

    @Override
    public int compare(Brand b1, Brand b2) {
        return StringUtils.removeAccents(b1.getName()).toUpperCase(Locale.getDefault())
            .compareTo(StringUtils.removeAccents(b2.getName()).toUpperCase(Locale.getDefault()));
    }
}
