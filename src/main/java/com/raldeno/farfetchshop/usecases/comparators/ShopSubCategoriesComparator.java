/*
 * Orders shop menu subcategories by label after StringUtils.removeAccents, with case-sensitive
 * String.compareTo; unlike the brand ordering, it does not uppercase.
 */
package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategoryUIModel;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.util.Comparator;

public class ShopSubCategoriesComparator implements Comparator<ShopMenuSubCategoryUIModel> {

    @Override
    public int compare(ShopMenuSubCategoryUIModel c1, ShopMenuSubCategoryUIModel c2) {
        return StringUtils.removeAccents(c1.getLabel()).compareTo(StringUtils.removeAccents(c2.getLabel()));
    }
}
