/*
 * Describes an outfit built from several products, with country, tenant, online state, creation
 * date and a main product id, read by Gson from JSON. Each entry in its products list is an
 * OutfitProduct that pairs the outfit id with one product id. Integer fields start at -1, so an
 * absent key can be told apart from an explicit 0.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Outfit implements Serializable {

    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;
    @SerializedName("countryId")
    @Expose
    private int mCountryId = -1;
    @SerializedName("dateCreated")
    @Expose
    private String mDateCreated;
    @SerializedName("description")
    @Expose
    private String mDescription;
    @SerializedName("mainProductId")
    @Expose
    private int mMainProductId = -1;
    @SerializedName("onlineState")
    @Expose
    private int mOnlineState = -1;
    @SerializedName("products")
    @Expose
    private List<OutfitProduct> mOutfits;
    @SerializedName("targetTenantId")
    @Expose
    private int mTargetTenantId = -1;

    public int getCountryId() {
        return mCountryId;
    }

    public String getDateCreated() {
        return mDateCreated;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    public int getMainProductId() {
        return mMainProductId;
    }

    public int getOnlineState() {
        return mOnlineState;
    }

    /**
     * Returns the list read from the "products" key, or null when that key is absent because the
     * field has no initializer.
     */
    public List<OutfitProduct> getOutfits() {
        return mOutfits;
    }

    public int getTargetTenantId() {
        return mTargetTenantId;
    }

}
