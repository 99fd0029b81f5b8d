/*
 * Orders shop subcategories by label after StringUtils.removeAccents, with case-sensitive
 * String.compareTo, so uppercase-initial labels precede lowercase-initial ones.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.util.Comparator;

/**
 * Comparator that sorts ShopMenuSubCategory by name without accents
 */

public class ShopSubCategoriesComparator implements Comparator<ShopMenuSubCategory> {

    @Override
    public int compare(ShopMenuSubCategory subCategory1, ShopMenuSubCategory subCategory2) {
        return StringUtils.removeAccents(subCategory1.getLabel()).compareTo(StringUtils.removeAccents(subCategory2.getLabel()));
    }
}
