/*
 * Shop menu callback taking featured subcategories and separate top and side category lists for
 * one gender tab position.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;

import java.util.List;

public interface ShopMenuCallback extends FFBaseCallback {
    void showShopCategories(int genderTabPosition, List<ShopMenuSubCategory> featuredCategories, List<ShopMenuCategory> topCategoryList, List<ShopMenuCategory> sideCategoryList);
}
