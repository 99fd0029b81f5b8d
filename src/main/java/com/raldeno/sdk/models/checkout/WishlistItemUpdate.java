/*
 * A small mutable payload holding a quantity and a size. Callers fill it through the setters, and
 * Gson maps both fields to the "quantity" and "size" keys.
 */
package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WishlistItemUpdate implements Serializable {

    /**
     * Both ints start at 0. A payload whose setters are never called therefore carries 0 for both
     * keys.
     */
    @Expose
    @SerializedName("quantity")
    private int mQuantity;
    @Expose
    @SerializedName("size")
    private int mSize;

    public int getQuantity() {
        return mQuantity;
    }

    public int getSize() {
        return mSize;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setSize(int size) {
        mSize = size;
    }

}
