/*
 * One entry of an exchange table, pairing a currency string with its numeric value, which is read
 * only through getters once Gson has filled it.
 */
package com.raldeno.sdk.models.exchage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeItemDTO implements Serializable {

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
