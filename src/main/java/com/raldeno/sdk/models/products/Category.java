/*
 * Describes a product category with its id, parent id, name and target gender, read by Gson from
 * JSON and listed in Product.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;
    @SerializedName("gender")
    @Expose
    private ProductGender mGender;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("parentId")
    @Expose
    private int mParentId;

    public ProductGender getGender() {
        return mGender;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getParentId() {
        return mParentId;
    }

    /**
     * A separate type from Product.ProductGender with the same constants, so values of the two are
     * not interchangeable; an unlisted string becomes null.
     */
    public enum ProductGender {
        @SerializedName("Woman")
        WOMAN,
        @SerializedName("Man")
        MAN,
        @SerializedName("Unisex")
        UNISEX,
        @SerializedName("Kid")
        KID
    }

}
