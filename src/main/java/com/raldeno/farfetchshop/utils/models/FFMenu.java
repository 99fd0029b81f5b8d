/*
 * Gson-mapped menu split into three category lists, read from the MenCategories, WomenCategories
 * and KidsCategories keys. Each getter returns its list as deserialized, or null when that key is
 * missing from the JSON.
 */
package com.raldeno.farfetchshop.utils.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FFMenu implements Serializable {

    @SerializedName(value = "MenCategories")
    private List<MenuCategoriesObj> menCategories;

    @SerializedName(value = "WomenCategories")
    private List<MenuCategoriesObj> womenCategories;

    @SerializedName(value = "KidsCategories")
    private List<MenuCategoriesObj> kidsCategories;

    public List<MenuCategoriesObj> getMenCategories() {
        return menCategories;
    }

    public List<MenuCategoriesObj> getWomenCategories() {
        return womenCategories;
    }

    public List<MenuCategoriesObj> getKidsCategories() {
        return kidsCategories;
    }

}
