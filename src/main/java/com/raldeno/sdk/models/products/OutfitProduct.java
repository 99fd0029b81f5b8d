/*
 * Links one product to one outfit by their ids, read by Gson from JSON; both ids stay -1 when
 * their keys are absent.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutfitProduct implements Serializable {

    @SerializedName("outfitId")
    @Expose
    private int mOutfitId = -1;
    @SerializedName("productId")
    @Expose
    private int mProductId = -1;

    public int getOutfitId() {
        return mOutfitId;
    }

    public int getProductId() {
        return mProductId;
    }
}
