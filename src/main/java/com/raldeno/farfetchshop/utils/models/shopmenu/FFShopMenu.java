/*
 * Gson and Serializable model of the shop menu, split into three lists of top-level categories for
 * men, women and kids, read from JSON keys that start with a capital letter. None of the lists is
 * initialised, so each is null when its key is absent and callers must check before iterating. The
 * setters assign the given list directly, so a caller that keeps a reference to it can still
 * change the menu.
 */
package com.raldeno.farfetchshop.utils.models.shopmenu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FFShopMenu implements Serializable {

    @SerializedName(value = "MenCategories")
    private List<ShopMenuCategory> menCategories;

    @SerializedName(value = "WomenCategories")
    private List<ShopMenuCategory> womenCategories;

    @SerializedName(value = "KidsCategories")
    private List<ShopMenuCategory> kidsCategories;

    public List<ShopMenuCategory> getMenCategories() {
        return menCategories;
    }

    public void setMenCategories(List<ShopMenuCategory> menCategories) {
        this.menCategories = menCategories;
    }

    public List<ShopMenuCategory> getWomenCategories() {
        return womenCategories;
    }

    public void setWomenCategories(List<ShopMenuCategory> womenCategories) {
        this.womenCategories = womenCategories;
    }

    public List<ShopMenuCategory> getKidsCategories() {
        return kidsCategories;
    }

    public void setKidsCategories(List<ShopMenuCategory> kidsCategories) {
        this.kidsCategories = kidsCategories;
    }
}
