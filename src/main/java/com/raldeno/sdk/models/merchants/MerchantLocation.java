package com.raldeno.sdk.models.merchants;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A physical merchant location with its delivery options and coordinates.
 */
public class MerchantLocation implements Serializable {

    @SerializedName("address")
    @Expose
    private FlatAddressViewModel mAddress;

    @SerializedName("deliveryOptions")
    @Expose
    private ArrayList<DeliveryOption> mDeliveryOptions;

    /**
     * Both ids stay -1 when the payload omits them.
     */
    @SerializedName("id")
    @Expose
    @JSONRequired
    private int mId = -1;

    @SerializedName("isReturnsInStoreAllowed")
    @Expose
    private Boolean mIsReturnsInStoreAllowed;

    /**
     * Latitude and longitude are kept as the raw strings; they must be parsed before any numeric
     * use.
     */
    @SerializedName("lat")
    @Expose
    private String mLatitudeCoordinates;

    @SerializedName("lon")
    @Expose
    private String mLongitudeCoordinates;

    @SerializedName("merchantId")
    @Expose
    @JSONRequired
    private int mMerchantId = -1;

    @SerializedName("merchantName")
    @Expose
    private String mMerchantName;

    @SerializedName("sameDayDelivery")
    @Expose
    @Deprecated
    private SameDayDelivery mSameDayDelivery;

    @SerializedName("utcOffsetWithDst")
    @Expose
    private String mUtcOffsetWithDst;

    /**
     * Gets the Address of the MerchantLocation.
     *
     * @return FlatAddressViewModel
     */
    public FlatAddressViewModel getAddress() {
        return mAddress;
    }

    /**
     * Gets the DeliveryOptions of the MerchantLocation.
     *
     * @return ArrayList<DeliveryOption>
     */
    public ArrayList<DeliveryOption> getDeliveryOptions() {
        return mDeliveryOptions;
    }

    public int getId() {
        return mId;
    }

    /**
     * Gets the latitude coordinates of the MerchantLocation.
     *
     * @return String
     */
    public String getLatitudeCoordinates() {
        return mLatitudeCoordinates;
    }

    /**
     * Gets the longitude coordinates of the MerchantLocation.
     *
     * @return String
     */
    public String getLongitudeCoordinates() {
        return mLongitudeCoordinates;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * Gets the SameDayDelivery of the MerchantLocation.
     *
     * @return SameDayDelivery
     */
    @Deprecated
    public SameDayDelivery getSameDayDelivery() {
        return mSameDayDelivery;
    }

    /**
     * Gets the UtcOffsetWithDst of the MerchantLocation.
     *
     * @return String
     */
    public String getUtcOffsetWithDst() {
        return mUtcOffsetWithDst;
    }

    /**
     * Indicates whether the ReturnsInStore is allowed or not.
     *
     * @return Boolean
     */
    public Boolean isReturnsInStoreAllowed() {
        return mIsReturnsInStoreAllowed;
    }

    /**
     * Sets the UtcOffsetWithDst of the MerchantLocation.
     *
     * @param status The UtcOffsetWithDst of the MerchantLocation.
     */
    public void setUtcOffsetWithDst(final String status) {
        mUtcOffsetWithDst = status;
    }

}
