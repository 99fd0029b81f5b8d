/*
 * Read-only totals of a shopping bag, filled from JSON since the class has only getters. Amounts
 * are plain doubles with no rounding or conversion applied here. Dates stay as the raw strings
 * received, without parsing.
 */
package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for shopping bag summary.
*/
public class BagSummary implements Serializable {

    @Expose
    @SerializedName("currency")
    private String mCurrency;
    @Expose
    @SerializedName("dateCreated")
    private String mDateCreated;
    @Expose
    @SerializedName("dateUpdated")
    private String mDateUpdated;
    /**
     * Unlike the checkout order's totals, these start at 0 rather than -1. A missing JSON key
     * therefore reads as a zero amount, not as a sentinel.
     */
    @Expose
    @SerializedName("grandTotal")
    private double mGrandTotal;
    @Expose
    @SerializedName("subTotalAmount")
    private double mSubTotalAmount;
    @Expose
    @SerializedName("subTotalAmountExclTaxes")
    private double mSubTotalAmountExclTaxes;
    @Expose
    @SerializedName("totalDiscount")
    private double mTotalDiscount;
    @Expose
    @SerializedName("totalShippingFee")
    private double mTotalShippingFee;
    @Expose
    @SerializedName("totalTaxes")
    private double mTotalTaxes;

    public String getCurrency() {
        return mCurrency;
    }

    public String getDateCreated() {
        return mDateCreated;
    }

    public String getDateUpdated() {
        return mDateUpdated;
    }

    public double getGrandTotal() {
        return mGrandTotal;
    }

    public double getSubTotalAmount() {
        return mSubTotalAmount;
    }

    public double getSubTotalAmountExclTaxes() {
        return mSubTotalAmountExclTaxes;
    }

    public double getTotalDiscount() {
        return mTotalDiscount;
    }

    public double getTotalShippingFee() {
        return mTotalShippingFee;
    }

    public double getTotalTaxes() {
        return mTotalTaxes;
    }
}
