/*
 * One entry in an Exchange table: a currency string and its numeric value, both 0 or null when
 * absent.
 */
package com.raldeno.sdk.models.exchage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeItem implements Serializable {

    @Expose
    @SerializedName("currency")
    private String mCurrency;
    @Expose
    @SerializedName("value")
    private double mValue;

    public String getCurrency() {
        return mCurrency;
    }

    public double getValue() {
        return mValue;
    }

}
