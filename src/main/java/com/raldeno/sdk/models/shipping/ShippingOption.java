/*
 * Read-only Gson model for one shipping offer, combining its prices, currency, cost scheme,
 * service and the merchant ids it covers. Numeric fields start at -1, so a key missing from the
 * payload can be told apart from a real zero.
 */
package com.raldeno.sdk.models.shipping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShippingOption implements Serializable
{

    /**
     * Gson runs these -1 initializers through the implicit no-arg constructor, and a key present
     * in the JSON overwrites them. A missing "baseFlatRate", "discount", "price" or
     * "shippingWithoutCapped" therefore reads back as -1, not 0.
     */
    @SerializedName("baseFlatRate")
    @Expose
    private double mBaseFlatRate = -1;

    @SerializedName("currency")
    @Expose
    private String mCurrency;

    @SerializedName("discount")
    @Expose
    private double mDiscount = -1;

    /**
     * Starts as an empty list, so a missing "merchants" key gives an empty list, while an explicit
     * JSON null sets the field to null. getMerchants returns this same list object, not a copy.
     */
    @SerializedName("merchants")
    @Expose
    private List<Integer> mMerchants = new ArrayList<Integer>();

    @SerializedName("price")
    @Expose
    private double mPrice = -1;

    @SerializedName("shippingCostType")
    @Expose
    private ShippingCostType mShippingCostType;

    @SerializedName("shippingService")
    @Expose
    private ShippingService mShippingService;

    @SerializedName("shippingWithoutCapped")
    @Expose
    private double mShippingWithoutCapped = -1;

    /**
     * JSON strings such as "FlatRateOrder" map to these constants, and any other string parses to
     * a null cost type.
     */
    public enum ShippingCostType
    {
        @SerializedName("PerStoreFlatRate")
        PER_STORE_FLAT_RATE,
        @SerializedName("PerStore")
        PER_STORE,
        @SerializedName("FlatRateNational")
        FLAT_RATE_NATIONAL,
        @SerializedName("FlatRateInternational")
        FLAT_RATE_INTERNATIONAL,
        @SerializedName("FlatRatePerStore")
        FLAT_RATE_PER_STORE,
        @SerializedName("FlatRateOrder")
        FLAT_RATE_ORDER
    }

    public double getBaseFlatRate()
    {
        return mBaseFlatRate;
    }

    public String getCurrency()
    {
        return mCurrency;
    }

    public double getDiscount()
    {
        return mDiscount;
    }

    public List<Integer> getMerchants()
    {
        return mMerchants;
    }

    public double getPrice()
    {
        return mPrice;
    }

    public ShippingCostType getShippingCostType()
    {
        return mShippingCostType;
    }

    public ShippingService getShippingService()
    {
        return mShippingService;
    }

    public double getShippingWithoutCapped()
    {
        return mShippingWithoutCapped;
    }
}
