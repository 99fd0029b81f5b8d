package com.raldeno.sdk.models.merchants;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a merchant location. The UTC offset setter is its only mutator.
 */
public class MerchantLocationDTO implements Serializable {
    @Expose
    @SerializedName("address")
    private FlatAddressMerchantViewModelDTO mAddress;
    @Expose
    @SerializedName("deliveryOptions")
    private ArrayList<DeliveryOptionDTO> mDeliveryOptions;
    /**
     * Stays -1 when "id" is missing, so -1 means no id was received.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    /**
     * Also stays -1 when "merchantId" is missing.
     */
    @JSONRequired
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId = -1;
    /**
     * Coordinates arrive as strings and are returned unparsed. Callers must convert them and
     * handle null.
     */
    @Expose
    @SerializedName("lat")
    private String mLatitudeCoordinates;
    @Expose
    @SerializedName("lon")
    private String mLongitudeCoordinates;
    @Expose
    @SerializedName("merchantName")
    private String mMerchantName;
    /**
     * Still deserialized while deprecated, so responses carrying "sameDayDelivery" keep filling
     * it.
     */
    @Deprecated
    @Expose
    @SerializedName("sameDayDelivery")
    private SameDayDeliveryDTO mSameDayDelivery;
    @Expose
    @SerializedName("utcOffsetWithDst")
    private String mUtcOffsetWithDst;
    /**
     * Boxed, so this is null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("isReturnsInStoreAllowed")
    private Boolean mIsReturnsInStoreAllowed;

    /**
     * @return The merchant location address
     */
    public FlatAddressMerchantViewModelDTO getAddress() {
        return mAddress;
    }

    /**
     * @return List of delivery options available at this location
     */
    public ArrayList<DeliveryOptionDTO> getDeliveryOptions() {
        // Returns the list itself, not a copy. It is null when "deliveryOptions" is absent.
        return mDeliveryOptions;
    }

    /**
     * @return Id of the merchant location
     */
    public int getId() {
        return mId;
    }

    /**
     * @return Latitude coordinates.
     */
    public String getLatitudeCoordinates() {
        return mLatitudeCoordinates;
    }

    /**
     * @return Longitude coordinates.
     */
    public String getLongitudeCoordinates() {
        return mLongitudeCoordinates;
    }

    /**
     * @return The merchant Id
     */
    public int getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return The merchant name
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * @return Deprecated, use must be replaced by {@link #getDeliveryOptions}
     */
    @Deprecated
    public SameDayDeliveryDTO getSameDayDelivery() {
        return mSameDayDelivery;
    }

    /**
     * @return Timezone with the utcOffset (and daylight savings, if applicable)
     */
    public String getUtcOffsetWithDst() {
        return mUtcOffsetWithDst;
    }

    /**
     * @return Whether the store accept returns in store
     */
    public Boolean isReturnsInStoreAllowed() {
        return mIsReturnsInStoreAllowed;
    }

    /**
     * Overwrites the offset read from the response. No format check is made.
     */
    public void setUtcOffsetWithDst(String utcOffsetWithDst) {
        mUtcOffsetWithDst = utcOffsetWithDst;
    }
}
