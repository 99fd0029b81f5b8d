/*
 * Orders filter values by ascending depth with Integer.compare, so depth 0 precedes depth 2; equal
 * depths return 0 and keep their order in a stable sort.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.models.FFFilterValue;

import java.util.Comparator;

/**
 * Comparator that orders {@link com.raldeno.farfetchshop.models.FFFilterValue FFFilterValue} by deep
 */

public class FFFilterValueComparatorByDeep implements Comparator<FFFilterValue> {

    @Override
    public int compare(FFFilterValue ffFilterValue1, FFFilterValue ffFilterValue2) {
        return Integer.compare(ffFilterValue1.getDeep(), ffFilterValue2.getDeep());
    }
}
