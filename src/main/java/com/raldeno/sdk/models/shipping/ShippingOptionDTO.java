/*
 * Describes one shipping option parsed from JSON: price figures, currency, the merchant ids it
 * covers, the shipping service and how its cost is worked out. Every field is read through getters
 * only. The four amounts start at -1.0 and the merchant list starts empty, so values the JSON
 * leaves out can be told apart from real zeros.
 */
package com.raldeno.sdk.models.shipping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShippingOptionDTO implements Serializable
{
    //region Primitives fields
    @Expose
    @SerializedName("currency")
    private String mCurrency;

    /**
     * The -1.0 initializer stays when deserialization sets nothing for "discount", so a negative
     * value means absent rather than a discount of zero; the three amounts below follow the same
     * rule.
     */
    @Expose
    @SerializedName("discount")
    private double mDiscount = -1.0;

    @Expose
    @SerializedName("shippingWithoutCapped")
    private double mShippingWithoutCapped = -1.0;

    @Expose
    @SerializedName("baseFlatRate")
    private double mBaseFlatRate = -1.0;

    @Expose
    @SerializedName("price")
    private double mPrice = -1.0;
    //endregion

    //region complex fields
    @Expose
    @SerializedName("merchants")
    private List<Integer> mMerchants = new ArrayList<>();

    /**
     * Null when the JSON has no "shippingService" object.
     */
    @Expose
    @SerializedName("shippingService")
    private ShippingServiceDTO mShippingService;
    //endregion

    @Expose
    @SerializedName("shippingCostType")
    private ShippingCostType mShippingCostType;

    //region Getters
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

    public ShippingServiceDTO getShippingService()
    {
        return mShippingService;
    }

    public double getShippingWithoutCapped()
    {
        return mShippingWithoutCapped;
    }
    //endregion

    //region ShippingCostType Enum
    public enum ShippingCostType
    {
        @SerializedName("PerStoreFlatRate") PER_STORE_FLAT_RATE,
        @SerializedName("PerStore") PER_STORE,
        @SerializedName("FlatRateNational") FLAT_RATE_NATIONAL,
        @SerializedName("FlatRateInternational") FLAT_RATE_INTERNATIONAL,
        @SerializedName("FlatRatePerStore") FLAT_RATE_PER_STORE,
        @SerializedName("FlatRateOrder") FLAT_RATE_ORDER,
    }

    //endregion
}
