/*
 * Holds an item's promotion discount figures as Gson maps them from the JSON keys named in
 * @SerializedName, and exposes them only through getters.
 */
package com.raldeno.sdk.models.promotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemPromotionDetail implements Serializable {
    /**
     * Fields start at zero or false, which is what a reader sees for keys absent from the JSON
     * when Gson uses the no-argument constructor.
     */
    @Expose
    @SerializedName("totalDiscountValue")
    private double mTotalDiscountValue = 0;
    @Expose
    @SerializedName("isProductOffer")
    private boolean mIsProductOffer = false;
    @Expose
    @SerializedName("totalDiscountValuePerUnit")
    private double mTotalDiscountValuePerUnit = 0;

    public double getTotalDiscountValue() {
        return mTotalDiscountValue;
    }

    public boolean getIsProductOffer() {
        return mIsProductOffer;
    }

    public double getTotalDiscountValuePerUnit() {
        return mTotalDiscountValuePerUnit;
    }
}
