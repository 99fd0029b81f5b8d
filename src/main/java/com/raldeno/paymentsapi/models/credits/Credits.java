/*
 * Holds a credit balance as a currency and a value, both kept as the raw Strings from the JSON.
 */
package com.raldeno.paymentsapi.models.credits;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Credits implements Serializable {
    /* Variables ================================================================================================= */

    @SerializedName("currency")
    @Expose
    private String mCurrency;
    /**
     * The value is a String while Movement keeps its value as a double, so a caller comparing the
     * two must parse this one first.
     */
    @SerializedName("value")
    @Expose
    private String mValue;


    /* Gets ====================================================================================================== */

    public String getCurrency() {
        return mCurrency;
    }

    public String getValue() {
        return mValue;
    }


    /* Sets ====================================================================================================== */

    public void setCurrency(String pCurrency) {
        this.mCurrency = pCurrency;
    }

    public void setValue(String pValue) {
        this.mValue = pValue;
    }
}
