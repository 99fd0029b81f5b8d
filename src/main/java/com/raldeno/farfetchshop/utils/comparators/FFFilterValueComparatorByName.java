/*
 * Orders filter values by name after StringUtils.removeAccents, comparing with case-sensitive
 * String.compareTo, so an uppercase initial sorts before any lowercase one, e.g. "Zinc" before
 * "apple".
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.util.Comparator;

/**
 * Comparator that orders {@link com.raldeno.farfetchshop.models.FFFilterValue FFFilterValue} by name without accents
 */

public class FFFilterValueComparatorByName implements Comparator<FFFilterValue> {

    @Override
    public int compare(FFFilterValue ffFilterValue1, FFFilterValue ffFilterValue2) {
        return StringUtils.removeAccents(ffFilterValue1.getName()).compareTo(StringUtils.removeAccents(ffFilterValue2.getName()));
    }
}
