/*
 * Holds the shop menu as three lists of ShopMenuCategory for men, kids and women, read by Gson
 * from the MenCategories, KidsCategories and WomenCategories keys. Each list stays null until
 * deserialization or its setter supplies it, and getters return the stored list itself, so callers
 * share it with this object. Serializable, like ShopMenuCategory, so the whole menu can go through
 * Java serialization.
 */
package com.raldeno.farfetchshop.models.shopmenu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FFShopMenu implements Serializable {
    @SerializedName("MenCategories")
    private List<ShopMenuCategory> menCategories;

    @SerializedName("KidsCategories")
    private List<ShopMenuCategory> kidsCategories;

    @SerializedName("WomenCategories")
    private List<ShopMenuCategory> womenCategories;

    public FFShopMenu() {
    }

    public List<ShopMenuCategory> getKidsCategories() {
        return kidsCategories;
    }

    public List<ShopMenuCategory> getMenCategories() {
        return menCategories;
    }

    public List<ShopMenuCategory> getWomenCategories() {
        return womenCategories;
    }

    public void setKidsCategories(List<ShopMenuCategory> kidsCategories) {
        this.kidsCategories = kidsCategories;
    }

    public void setMenCategories(List<ShopMenuCategory> menCategories) {
        this.menCategories = menCategories;
    }

    public void setWomenCategories(List<ShopMenuCategory> womenCategories) {
        this.womenCategories = womenCategories;
    }
}
