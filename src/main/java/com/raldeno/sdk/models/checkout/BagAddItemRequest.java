/*
 * Mutable request body that a caller fills through setters before it is serialized, with each
 * field mapped to its JSON key by @SerializedName and marked @Expose for Gson. Only the product id
 * starts at a sentinel value. Every other number starts at Java's default of zero.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model representing the object for adding an item to the bag.
 */
public class BagAddItemRequest implements Serializable {

    @Expose
    @SerializedName("customAttributes")
    private String mCustomAttributes;
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;
    @JSONRequired
    @Expose
    @SerializedName("productId")
    private int mProductId = -1;
    @Expose
    @SerializedName("quantity")
    private int mQuantity;
    @Expose
    @SerializedName("scale")
    private int mScale;
    @Expose
    @SerializedName("size")
    private int mSize;

    public String getCustomAttributes() {
        return mCustomAttributes;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return The id of the product.
     */
    public int getProductId() {
        return mProductId;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * @return The scale id.
     */
    public int getScale() {
        return mScale;
    }

    /**
     * @return The size id.
     */
    public int getSize() {
        return mSize;
    }

    public void setCustomAttributes(String customAttributes) {
        mCustomAttributes = customAttributes;
    }

    public void setMerchantId(int merchantId) {
        mMerchantId = merchantId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setScale(int scale) {
        mScale = scale;
    }

    public void setSize(int size) {
        mSize = size;
    }
}
