/*
 * Carries the quantity, scale and size used to change an existing bag item. All three are
 * primitive ints, so a field left unset is serialized as 0 rather than omitted.
 */
package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for update bag item.
*/
public class BagItemUpdate implements Serializable {

    @Expose
    @SerializedName("quantity")
    private int mQuantity;
    @Expose
    @SerializedName("scale")
    private int mScale;
    @Expose
    @SerializedName("size")
    private int mSize;

    public int getQuantity() {
        return mQuantity;
    }

    public int getScale() {
        return mScale;
    }

    public int getSize() {
        return mSize;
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
