/*
 * Orders brands by name after StringUtils.removeAccents and upper-casing in the device's default
 * locale, so "acne" and "ACNE" compare as equal.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.products.Brand;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator that sorts Brands by name without accents
 */

public class BrandNameComparator implements Comparator<Brand> {

    @Override
    public int compare(Brand brand1, Brand brand2) {
        return StringUtils.removeAccents(brand1.getName()).toUpperCase(Locale.getDefault())
                .compareTo(StringUtils.removeAccents(brand2.getName()).toUpperCase(Locale.getDefault()));
    }
}
