/*
 * Orders variant sizes by size id descending, then scale id ascending, then scale description
 * descending; for example, size ids 40 and 38 put 40 first.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.domainmodels.product.VariantSizeAttr;

import java.util.Comparator;

public class SizeItemComparator implements Comparator<VariantSizeAttr> {
    @Override
    public int compare(VariantSizeAttr size1, VariantSizeAttr size2) {
        // Swapping the arguments here and at the description step gives descending order.
        int sizeIdCompare = size2.getSizeId().compareTo(size1.getSizeId());
        if (sizeIdCompare != 0) {
            return sizeIdCompare;
        }
        int scaleIdCompare = size1.getScaleId().compareTo(size2.getScaleId());
        if (scaleIdCompare != 0) {
            return scaleIdCompare;
        }
        return size2.getScaleDescription().compareTo(size1.getScaleDescription());
    }
}
