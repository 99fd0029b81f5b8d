package com.raldeno.sdk.models.merchants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantLocationNearMeDTO implements Serializable {
    /**
     * Primitive double, so a missing "distance" reads as 0.0, the same as a real zero distance.
     */
    @Expose
    @SerializedName("distance")
    private double mDistance;
    /**
     * Null when "merchantLocation" is absent.
     */
    @Expose
    @SerializedName("merchantLocation")
    private MerchantLocationDTO mMerchantLocation;

    /**
     * @return The distance between the your location and the merchant location
     */
    public double getDistance() {
        return mDistance;
    }

    /**
     * @return The merchant info
     */
    public MerchantLocationDTO getMerchantLocation() {
        return mMerchantLocation;
    }
}
