package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Info about credit value in specific currency.
 */
public class CreditDTO implements Serializable {

    /**
     * The credit value in source currency.
     */
    @Expose
    @SerializedName("sourceCreditValue")
    private double mSourceCreditValue = -1;

    /**
     * The store identifier.
     */
    @Expose
    @SerializedName("storeId")
    private int mStoreId;

    /**
     * The source currency identifier.
     */
    @Expose
    @SerializedName("sourceCurrencyId")
    private int mSourceCurrencyId;

    /**
     * The target currency identifier.
     */
    @Expose
    @SerializedName("targetCurrencyId")
    private int mTargetCurrencyId;

    /**
     * The credit value in target currency.
     */
    @Expose
    @SerializedName("targetCreditValue")
    private double mTargetCreditValue = -1;

    /**
     * The authenticated user identifier.
     */
    @JSONRequired
    @Expose
    @SerializedName("userId")
    private String mUserId;

    /**
     * Returns the credit value in the source currency.
     * @return double The credit value in source currency.
     */
    public double getSourceCreditValue() {
        // -1 when absent from the response, which stays apart from a real zero credit balance.
        return mSourceCreditValue;
    }

    /**
     * Returns the source currency identifier.
     * @return int The source currency identifier.
     */
    public int getSourceCurrencyId() {
        // The store and currency IDs default to 0, not -1, so 0 can stand for either a missing
        // value or a real ID.
        return mSourceCurrencyId;
    }

    /**
     * Returns the store identifier.
     * @return int The store identifier.
     */
    public int getStoreId() {
        return mStoreId;
    }

    /**
     * Returns the credit value in the target currency.
     * @return double The credit value in the target currency.
     */
    public double getTargetCreditValue() {
        // The target value also defaults to -1, so a -1 here does not mean a real conversion
        // happened.
        return mTargetCreditValue;
    }

    /**
     * Returns the target currency identifier.
     * @return int The target currency identifier.
     */
    public int getTargetCurrencyId() {
        return mTargetCurrencyId;
    }

    /**
     * Returns the authenticated user identifier.
     * @return String The authenticated user identifier.
     */
    public String getUserId() {
        // Marked required but has no default, so it is null if the response omits it.
        return mUserId;
    }
}
