package com.raldeno.sdk.models.merchants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Read from the deprecated "sameDayDelivery" key of MerchantLocationDTO.
 */
@Deprecated
public class SameDayDeliveryDTO implements Serializable {
    @Expose
    @SerializedName("cutOffTime")
    private String mCutOffTime;
    /**
     * Primitive, so a missing "isActive" reads as false.
     */
    @Expose
    @SerializedName("isActive")
    private boolean mIsActive;

    /**
     * @return Time with the last hour and minute to place a order to have same day delivery
     */
    public final String getCutOffTime() {
        return mCutOffTime;
    }

    /**
     * @return If the Same Day delivery is active
     */
    public final boolean isActive() {
        return mIsActive;
    }
}
