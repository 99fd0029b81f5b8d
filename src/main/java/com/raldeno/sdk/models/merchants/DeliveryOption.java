package com.raldeno.sdk.models.merchants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One delivery method offered by a merchant location, with its time window.
 */
public class DeliveryOption implements Serializable {

    public enum DeliveryType implements Serializable {

        @SerializedName("None")
        NONE,
        @SerializedName("ClickAndCollect")
        CLICK_AND_COLLECT,
        @SerializedName("Express")
        EXPRESS,
        @SerializedName("NinetyMinutes")
        NINETY_MINUTES,
        @SerializedName("SameDay")
        SAME_DAY,
        @SerializedName("Standard")
        STANDARD

    }

    @SerializedName("deliveryType")
    @Expose
    DeliveryType mDeliveryType = DeliveryType.NONE;

    @SerializedName("endTime")
    @Expose
    private String mEndTime;

    @SerializedName("isEnabled")
    @Expose
    private Boolean mIsEnabled;

    @SerializedName("startTime")
    @Expose
    private String mStartTime;

    /**
     * Gets the DeliveryType of the MerchantLocation.
     *
     * @return DeliveryType
     */
    public final DeliveryType getDeliveryType() {
        return mDeliveryType;
    }

    /**
     * Gets the EndTime of the MerchantLocation.
     *
     * @return String
     */
    public final String getEndTime() {
        return mEndTime;
    }

    /**
     * Gets the StartTime of the MerchantLocation.
     *
     * @return String
     */
    public final String getStartTime() {
        return mStartTime;
    }

    /**
     * Indicates whether this DeliveryType is enabled or disabled for this MerchantLocation.
     *
     * @return Boolean
     */
    public final Boolean isEnabled() {
        // Can return null when the payload omits "isEnabled", so callers must check before
        // unboxing.
        return mIsEnabled;
    }

}
