package com.raldeno.farfetchshop.utils.comparators;

import java.util.Comparator;

/**
 * Comparator that sorts labels by id
 */

public class LabelComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer labelId1, Integer labelId2) {
        // Ascending order. A null id on either side throws NullPointerException.
        return labelId1.compareTo(labelId2);
    }
}
