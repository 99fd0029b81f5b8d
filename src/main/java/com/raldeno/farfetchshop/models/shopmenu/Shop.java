/*
 * Holds three public, mutable lists of shop menu entries: top subcategories, expandable categories
 * and simple categories. The constructor starts each list empty rather than null.
 */
package com.raldeno.farfetchshop.models.shopmenu;

import java.util.ArrayList;
import java.util.List;

public class Shop {

    public List<ShopMenuSubCategory> mTopSubCategories;

    public List<ShopMenuCategory> mExpandableCategories;

    public List<ShopMenuCategory> mSimpleCategories;

    public Shop() {
        this.mTopSubCategories = new ArrayList<>();
        this.mExpandableCategories = new ArrayList<>();
        this.mSimpleCategories = new ArrayList<>();
    }
}
