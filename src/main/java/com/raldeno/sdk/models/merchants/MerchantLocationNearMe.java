package com.raldeno.sdk.models.merchants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A search result that pairs a location with its distance.
 */
public class MerchantLocationNearMe implements Serializable {

    @SerializedName("distance")
    @Expose
    private double mDistance;

    @SerializedName("merchantLocation")
    @Expose
    private MerchantLocation mMerchantLocation;

    public MerchantLocationNearMe() {
    }

    /**
     * Gets the distance to the merchant location.
     */
    public double getDistance() {
        return mDistance;
    }

    /**
     * Gets the MerchantLocation object that represents the Merchant Location present in a certain distance.
     */
    public MerchantLocation getMerchantLocation() {
        return mMerchantLocation;
    }

}
