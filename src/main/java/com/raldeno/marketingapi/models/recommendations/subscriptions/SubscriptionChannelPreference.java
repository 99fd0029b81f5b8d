/*
 * Serializable preferences of a delivery channel: a list of category ids plus country and culture
 * codes, under their JSON keys. The category list starts empty and mutable.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionChannelPreference implements Serializable {

    @Expose
    @SerializedName("categories")
    private List<String> mCategories = new ArrayList<>();

    @Expose
    @SerializedName("countryCode")
    private String mCountryCode;

    @Expose
    @SerializedName("cultureCode")
    private String mCultureCode;

    public List<String> getCategories() {
        return mCategories;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCultureCode() {
        return mCultureCode;
    }

    /**
     * Stores the given reference, so a later setCategory changes the caller's list.
     */
    public void setCategories(List<String> categories) {
        mCategories = categories;
    }

    /**
     * Replaces all categories with one id in place. For example, ["a","b"] becomes ["5"] after
     * setCategory("5").
     */
    public void setCategory(String categoryId) {
        mCategories.clear();
        mCategories.add(categoryId);
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCultureCode(String cultureCode) {
        mCultureCode = cultureCode;
    }
}
