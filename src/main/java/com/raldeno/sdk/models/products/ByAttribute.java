/*
 * Holds one merchant-specific attribute, a type and value pair tagged with a merchant id, that
 * Gson fills from the "merchantId", "type" and "value" keys.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ByAttribute implements Serializable {

    @SerializedName("merchantId")
    private int mMerchantId;
    @SerializedName("type")
    private String mType;
    @SerializedName("value")
    private String mValue;

    public final int getMerchantId() {
        return mMerchantId;
    }

    public final String getType() {
        return mType;
    }

    public final String getValue() {
        return mValue;
    }

}
