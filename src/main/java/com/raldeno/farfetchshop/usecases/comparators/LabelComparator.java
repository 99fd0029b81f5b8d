/*
 * Orders Integer labels in natural ascending order, so 2 comes before 5.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import java.util.Comparator;

public class LabelComparator implements Comparator<Integer> {
    @Override
    public int compare(Integer o1, Integer o2) {
        return o1.compareTo(o2);
    }
}
