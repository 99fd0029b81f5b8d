/*
 * Orders menu subcategories by label after StringUtils.removeAccents, using case-sensitive
 * String.compareTo, so "Zips" sorts ahead of "belts".
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.models.MenuSubCategoriesObj;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.util.Comparator;

/**
 * Comparator that sorts MenuSubCategories by name without accents
 */

public class MenuSubCategoriesComparator implements Comparator<MenuSubCategoriesObj> {

    /**
     * @inheritDoc
     */
    @Override
    public int compare(MenuSubCategoriesObj obj1, MenuSubCategoriesObj obj2) {
        return StringUtils.removeAccents(obj1.getLabel()).compareTo(StringUtils.removeAccents(obj2.getLabel()));
    }
}
