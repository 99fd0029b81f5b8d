/*
 * Holds a currency exchange table read from JSON: a base currency, its value and a list of
 * per-currency items, exposed only through getters.
 */
package com.raldeno.sdk.models.exchage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExchangeDTO implements Serializable {

    @Expose
    @SerializedName("base")
    private String mBase;
    @Expose
    @SerializedName("exchanges")
    private List<ExchangeItemDTO> mExchanges;
    /**
     * Primitive double, so an absent "value" leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("value")
    private double mValue;

    public String getBase() {
        return mBase;
    }

    public List<ExchangeItemDTO> getExchanges() {
        return mExchanges;
    }

    public double getValue() {
        return mValue;
    }
}
