/*
 * Request body for adding a product to a wishlist, filled through setters before it is serialized.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for adding an item to the wishlist.
*/
public class WishlistAddItemRequest implements Serializable {

    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;
    @JSONRequired
    @Expose
    @SerializedName("productId")
    private int mProductId = -1;
    @Expose
    @SerializedName("quantity")
    private Integer mQuantity;
    @Expose
    @SerializedName("size")
    private Integer mSize;

    public int getMerchantId() {
        return mMerchantId;
    }

    public int getProductId() {
        return mProductId;
    }

    public Integer getQuantity() {
        return mQuantity;
    }

    public Integer getSize() {
        return mSize;
    }

    public void setMerchantId(int merchantId) {
        mMerchantId = merchantId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setQuantity(Integer quantity) {
        mQuantity = quantity;
    }

    public void setSize(Integer size) {
        mSize = size;
    }
}
