/*
 * An exchange-rate table read from JSON: a base currency string, a value, and a list of
 * per-currency ExchangeItem entries.
 */
package com.raldeno.sdk.models.exchage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Exchange implements Serializable {

    @Expose
    @SerializedName("base")
    private String mBase;
    /**
     * Has no initialiser, unlike the lists in the other models. getExchanges returns null when the
     * JSON lacks "exchanges", so callers must check before looping.
     */
    @Expose
    @SerializedName("exchanges")
    private List<ExchangeItem> mExchanges;
    @Expose
    @SerializedName("value")
    private double mValue;

    public String getBase() {
        return mBase;
    }

    public List<ExchangeItem> getExchanges() {
        return mExchanges;
    }

    public double getValue() {
        return mValue;
    }

}
