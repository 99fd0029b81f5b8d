/*
 * Read-only record of a user credit in a checkout order. It holds a value and a currency id on
 * both a source and a target side, plus a store id. It has no setters, so its values come from
 * JSON.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for user credit in checkout order.
*/
public class Credit implements Serializable {

    @Expose
    @SerializedName("sourceCreditValue")
    private double mSourceCreditValue = -1;
    @Expose
    @SerializedName("sourceCurrencyId")
    private int mSourceCurrencyId;
    @Expose
    @SerializedName("storeId")
    private int mStoreId;
    @Expose
    @SerializedName("targetCreditValue")
    private double mTargetCreditValue = -1;
    @Expose
    @SerializedName("targetCurrencyId")
    private int mTargetCurrencyId;
    @JSONRequired
    @Expose
    @SerializedName("userId")
    private String mUserId;

    public double getSourceCreditValue() {
        return mSourceCreditValue;
    }

    public int getSourceCurrencyId() {
        return mSourceCurrencyId;
    }

    public int getStoreId() {
        return mStoreId;
    }

    public double getTargetCreditValue() {
        return mTargetCreditValue;
    }

    public int getTargetCurrencyId() {
        return mTargetCurrencyId;
    }

    public String getUserId() {
        return mUserId;
    }
}
