package com.raldeno.sdk.models.merchants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one delivery option on a merchant location. Fields keep their initial values when
 * a key is missing from the JSON.
 */
public class DeliveryOptionDTO implements Serializable {
    /**
     * NONE is kept only when "deliveryType" is absent. An explicit null, or a type string not
     * listed below, leaves this null.
     */
    @Expose
    @SerializedName("deliveryType")
    DeliveryOptionDTOType mDeliveryType = DeliveryOptionDTOType.NONE;
    @Expose
    @SerializedName("endTime")
    private String mEndTime;
    @Expose
    @SerializedName("startTime")
    private String mStartTime;
    /**
     * Boxed, so a missing "isEnabled" yields null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("isEnabled")
    private Boolean mIsEnabled;

    /**
     * @return enum with delivery type that indicates means of delivery.
     */
    public final DeliveryOptionDTOType getDeliveryType() {
        return mDeliveryType;
    }

    /**
     * @return End time for orders placed. Nullable.
     */
    public final String getEndTime() {
        return mEndTime;
    }

    /**
     * @return Start time for orders placed. Nullable.
     */
    public final String getStartTime() {
        return mStartTime;
    }

    /**
     * @return Whether this delivery option is available
     */
    public final Boolean isEnabled() {
        return mIsEnabled;
    }

    public enum DeliveryOptionDTOType implements Serializable {
        /**
         * Default delivery type.
         */
        @SerializedName("None")
        NONE,

        /**
         * Click and collect delivery type.
         */
        @SerializedName("ClickAndCollect")
        CLICK_AND_COLLECT,

        /**
         * Express delivery type.
         */
        @SerializedName("Express")
        EXPRESS,

        /**
         * 90 minutes delivery type.
         */
        @SerializedName("NinetyMinutes")
        NINETY_MINUTES,

        /**
         * Same day delivery type.
         */
        @SerializedName("SameDay")
        SAME_DAY,

        /**
         * Standard delivery type.
         */
        @SerializedName("Standard")
        STANDARD,
    }
}
