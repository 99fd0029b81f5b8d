/*
 * Gson-mapped pair of outfit id and product id, read through two getters.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutfitProductDTO implements Serializable {
    /**
     * Both ids start at -1; Gson builds the object through the default constructor, so a missing
     * key leaves -1 in place.
     */
    @Expose
    @SerializedName("outfitId")
    private int mOutfitId = -1;

    @Expose
    @SerializedName("productId")
    private int mProductId = -1;

    /**
     * @return The Outfit Id
     */
    public int getOutfitId() {
        return mOutfitId;
    }

    /**
     * @return The Product Id
     */
    public int getProductId() {
        return mProductId;
    }
}
