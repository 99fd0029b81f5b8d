/*
 * OrderSummary is a lighter view of an order, carrying the merchant name and a plain status
 * string. Gson reads it from the JSON keys in each @SerializedName, and getters expose it. userId
 * and merchantId start at -1 so an absent key stays distinguishable, while totalQuantity defaults
 * to 0 and status stays an unparsed string.
 */
package com.raldeno.sdk.models.order;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSummary implements Serializable {

    @JSONRequired
    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("createdDate")
    private String mCreatedDate;

    @JSONRequired
    @Expose
    @SerializedName("userId")
    private int mUserId = -1;

    @Expose
    @SerializedName("status")
    private String mStatus;

    @Expose
    @SerializedName("totalQuantity")
    private int mTotalQuantity;

    @Expose
    @SerializedName("merchantId")
    private int mMerchantId = -1;

    @Expose
    @SerializedName("merchantName")
    private String mMerchantName;

    @Expose
    @SerializedName("returnAvailable")
    private boolean mReturnAvailable;

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public String getId() {
        return mId;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getTotalQuantity() {
        return mTotalQuantity;
    }

    public int getUserId() {
        return mUserId;
    }

    /**
     * Autoboxes the primitive field, so the result is never null; an absent key yields
     * Boolean.FALSE.
     */
    public Boolean getReturnAvailable() {
        return mReturnAvailable;
    }

}
