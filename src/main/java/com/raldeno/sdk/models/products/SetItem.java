/*
 * Places one ProductSummary at the position given by displayOrder, read by Gson from JSON;
 * displayOrder is 0 when absent, and no sorting happens here.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.models.search.ProductSummary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetItem implements Serializable {

    @SerializedName("displayOrder")
    @Expose
    private int mDisplayOrder;
    @SerializedName("product")
    @Expose
    private ProductSummary mProduct;

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public ProductSummary getProduct() {
        return mProduct;
    }

}
