/*
 * Gson model of a shopping bag, read only through getters: id, item count, currency, summary and
 * estimated shipping options. Items and estimated shipping start as empty lists, so a response
 * without those keys leaves empty lists rather than null.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.models.shipping.ShippingOption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bag implements Serializable {

    @SerializedName("id")
    @Expose
    private String mId;
    /**
     * Primitive, so it reads 0 when the key is absent.
     */
    @SerializedName("count")
    @Expose
    private int mCount;
    @SerializedName("items")
    @Expose
    private List<BagItem> mItems = new ArrayList<>();
    @SerializedName("currency")
    @Expose
    private String mCurrency;
    @SerializedName("bagSummary")
    @Expose
    private BagSummary mBagSummary;
    @SerializedName("estimatedShipping")
    @Expose
    private List<ShippingOption> mEstimatedShipping = new ArrayList<>();

    public String getId() {
        return mId;
    }

    public int getCount() {
        return mCount;
    }

    public List<BagItem> getItems() {
        return mItems;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public BagSummary getBagSummary() {
        return mBagSummary;
    }

    public List<ShippingOption> getEstimatedShipping() {
        return mEstimatedShipping;
    }
}
