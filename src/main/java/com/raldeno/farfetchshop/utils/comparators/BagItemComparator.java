package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.sdk.models.checkout.BagItem;

import java.util.Comparator;

/**
 * Comparator class that sorts Bag Items using its ids
 * This comparator is used to order Bag Items by most recently added to least recently added
 */

public class BagItemComparator implements Comparator<BagItem> {

    @Override
    public int compare(BagItem bagItem1, BagItem bagItem2) {
        // The arguments are swapped, so higher ids come first. The class comment treats a higher
        // id as more recent.
        return new Integer(bagItem2.getId()).compareTo(bagItem1.getId());
    }
}
