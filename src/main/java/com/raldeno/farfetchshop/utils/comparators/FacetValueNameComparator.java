/*
 * Orders facet values by their description rather than their value, after
 * StringUtils.removeAccents and upper-casing in the default locale, so differences in letter case
 * never change the resulting order.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.search.FacetValue;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator that sorts {@link FacetValue} by name without accents
 */

public class FacetValueNameComparator implements Comparator<FacetValue> {

    @Override
    public int compare(FacetValue facetValue1, FacetValue facetValue2) {
        return StringUtils.removeAccents(facetValue1.getDescription()).toUpperCase(Locale.getDefault())
                .compareTo(StringUtils.removeAccents(facetValue2.getDescription()).toUpperCase(Locale.getDefault()));
    }
}
