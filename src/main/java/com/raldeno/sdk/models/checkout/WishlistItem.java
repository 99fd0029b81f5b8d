/*
 * A wishlist entry as read from JSON, with nested attribute, image and price objects. Gson fills
 * each field from the JSON key named in its @SerializedName, and the getters then hand back those
 * values unchanged. The class has no setters, so code outside it can only read an item. The one
 * thing callers can change is the attributes list, because getAttributes returns the live list.
 * Keys missing from the JSON leave the field initialisers in place.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishlistItem implements Serializable {

    /**
     * Starts as an empty list, so an item whose JSON has no "attributes" key yields an empty list
     * rather than null.
     */
    @Expose
    @SerializedName("attributes")
    private List<VariantAttribute> mAttributes = new ArrayList<>();
    @Expose
    @SerializedName("brandId")
    private int mBrandId;
    @Expose
    @SerializedName("brandName")
    private String mBrandName;
    @Expose
    @SerializedName("dateCreated")
    private String mDateCreated;
    /**
     * -1 marks an id that never arrived. Gson builds the object through the implicit no-argument
     * constructor, so this initialiser runs first and is kept when the key is absent.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("images")
    private ImageGroup mImages;
    @Expose
    @SerializedName("isAvailable")
    private boolean mIsAvailable;
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;
    @Expose
    @SerializedName("price")
    private Price mPrice;
    @Expose
    @SerializedName("productDescription")
    private String mProductDescription;
    /**
     * Also starts at -1, so a missing "productId" can be told apart from a real id such as 0.
     */
    @JSONRequired
    @Expose
    @SerializedName("productId")
    private int mProductId = -1;
    @Expose
    @SerializedName("productName")
    private String mProductName;
    @Expose
    @SerializedName("quantity")
    private int mQuantity;

    /**
     * Returns the field itself, not a copy. Adding to or removing from the result changes this
     * item.
     */
    public List<VariantAttribute> getAttributes() {
        return mAttributes;
    }

    public int getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public String getDateCreated() {
        return mDateCreated;
    }

    public int getId() {
        return mId;
    }

    public ImageGroup getImages() {
        return mImages;
    }

    /**
     * Returns false when the JSON has no "isAvailable" key, because that is the default for an
     * unset boolean field.
     */
    public boolean isIsAvailable() {
        return mIsAvailable;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public Price getPrice() {
        return mPrice;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public int getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getQuantity() {
        return mQuantity;
    }

}
