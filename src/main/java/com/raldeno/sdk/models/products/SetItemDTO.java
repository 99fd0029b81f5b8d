/*
 * Gson-mapped entry of a product set: a product summary paired with the order in which it is
 * shown, both read-only.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.models.search.ProductSummaryDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetItemDTO implements Serializable {
    /**
     * Neither field has an initializer, so a missing displayOrder reads as 0 and a missing product
     * as null.
     */
    @Expose
    @SerializedName("displayOrder")
    private int mDisplayOrder;
    @Expose
    @SerializedName("product")
    private ProductSummaryDTO mProduct;

    /**
     * @return The set display order
     */
    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    /**
     * @return The set product
     */
    public ProductSummaryDTO getProduct() {
        return mProduct;
    }
}
