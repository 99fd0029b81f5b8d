/*
 * Orders shop menu categories by type: private sale first, then sale placed before or after all
 * other types depending on saleFirst. Equal types, including two null types, and two different
 * non-sale types compare as 0. With saleFirst false, [SALE, other, PRIVATE_SALE] sorts to
 * [PRIVATE_SALE, other, SALE].
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;

import java.util.Comparator;
import java.util.Objects;

/**
 * Comparator class that orders {@link ShopMenuCategory}s from CMS by whether or not they are sale
 */

public class SalesComparator implements Comparator<ShopMenuCategory> {

    private final boolean saleFirst;

    public SalesComparator(boolean saleFirst) {
        this.saleFirst = saleFirst;
    }

    /**
     * @inheritDoc
     */
    @Override
    public int compare(ShopMenuCategory shopMenuCategory1, ShopMenuCategory shopMenuCategory2) {
        if (Section.Type.SALE.equals(shopMenuCategory2.getType())
                && Section.Type.PRIVATE_SALE.equals(shopMenuCategory1.getType()))
            return -1;
        if (Objects.equals(shopMenuCategory1.getType(), shopMenuCategory2.getType()))
            return 0;
        if (Section.Type.PRIVATE_SALE.equals(shopMenuCategory1.getType()))
            return -1;
        if (Section.Type.PRIVATE_SALE.equals(shopMenuCategory2.getType()))
            return 1;
        // Reached only when neither category is private sale and their types differ.
        if (Section.Type.SALE.equals(shopMenuCategory1.getType()))
            return saleFirst ? -1 : 1;
        if (Section.Type.SALE.equals(shopMenuCategory2.getType()))
            return saleFirst ? 1 : -1;
        return 0;
    }
}
