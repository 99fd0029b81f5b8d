/*
 * Receives the shop menu from ShopCategoriesDataSource.loadCategories: categories in display order
 * plus a map from each category's list position to its subcategories.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;

import java.util.List;
import java.util.Map;

public interface ShopCategoriesCallback extends FFBaseCallback {
    void showShopCategories(int gender, List<ShopMenuCategory> categories, Map<Integer, List<ShopMenuSubCategory>> subCategoriesMap);
}
