/*
 * Orders size variants by size id in reverse natural order, then scale id ascending, then scale
 * description in reverse. Each key is compared only when all earlier keys tie, so two variants of
 * the same size are ranked by scale.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.models.VariantSizeAttr;

import java.util.Comparator;

/**
 * Comparator class that orders {@link VariantSizeAttr}s using its sizeIds, scaleIds and descriptions
 */
public class SizeItemComparator implements Comparator<VariantSizeAttr> {
    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(VariantSizeAttr variantSizeAttr1, VariantSizeAttr variantSizeAttr2) {
        int result = variantSizeAttr2.getSizeId().compareTo(variantSizeAttr1.getSizeId());

        if (result != 0) {
            return result;
        }

        result = variantSizeAttr1.getScaleId().compareTo(variantSizeAttr2.getScaleId());

        if (result != 0) {
            return result;
        }

        return variantSizeAttr2.getScaleDescription().compareTo(variantSizeAttr1.getScaleDescription());
    }
}
