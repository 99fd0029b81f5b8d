/*
 * Serializable Gson model for a banner's navigation target. It maps snake_case JSON keys such as
 * "screen_type" and "items_type" to fields, and keeps separate men and women category ids
 * alongside a gender and an activation code. All values are strings exposed only through getters,
 * so an instance is filled by deserialization and, being Serializable, can go through Java
 * serialization.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model that will hold a navigation object
 */

public class FFBannerNavigation implements Serializable{

    @SerializedName("activation_code")
    private String activationCode;

    @SerializedName("gender")
    private String gender;

    @SerializedName("items_type")
    private String itemsType;

    @SerializedName("men_category_id")
    private String menCategoryId;

    @SerializedName("screen_type")
    private String screenType;

    @SerializedName("women_category_id")
    private String womenCategoryId;

    public String getActivationCode() {
        return activationCode;
    }

    public String getGender() {
        return gender;
    }

    public String getItemsType() {
        return itemsType;
    }

    public String getMenCategoryId() {
        return menCategoryId;
    }

    public String getScreenType() {
        return screenType;
    }

    public String getWomenCategoryId() {
        return womenCategoryId;
    }

}
